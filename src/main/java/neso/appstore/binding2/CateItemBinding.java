/*
 * Binds one category row to an ItemCateViewModel. Setting the item registers it as observable
 * field 0 and sets the data bit. executeBindings then passes the image URL to
 * BindingAdapters.loadImage and sets the name, or clears both when the item is null. The row's
 * click listener is installed only on a full refresh, and a tap calls openAnswer on the current
 * item. Two dirty bits split the work: 0x1 for data, and 0x2 for a full refresh that also rewires
 * the listener.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import neso.appstore.binding.BindingAdapters;
import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.main.ItemCateViewModel;

/**
 * Binds cate_item: slot 1 the image, slot 2 the name; a tap on the row opens the category.
 */
public class CateItemBinding extends AbstractItemCateBinding implements BindingClickListener.ClickHandler {

    private long dirtyFlags = -1;
    private final View rowView;
    private final ImageView imageView;
    private final TextView nameView;

    public CateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so all three slots come from layout tags: 0 the row, 1 the image, 2
        // the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the item that setVariable registers.
        super(bindingComponent, root, 1);
        rowView = (View) bindings[0];
        imageView = (ImageView) bindings[1];
        nameView = (TextView) bindings[2];
        rowView.setTag(null);
        imageView.setTag(null);
        nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // Only property 0 of slot 0 marks the row dirty; any other property id the item reports is
        // ignored.
        if (index == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 32 is the only variable id accepted; it registers the new item and drops the listener on
        // the previous one.
        if (variableId == 32) {
            updateRegistration(0, (ItemCateViewModel) variable);
            this.viewModel = (ItemCateViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(32);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        if (viewModel != null) {
            viewModel.openAnswer();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a change reported during this pass sets a
            // fresh bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemCateViewModel item = viewModel;
        // Example: after setVariable the flags are 0x1. Since 0x1 & 0x3 is nonzero, the image and
        // name refresh; since 0x1 & 0x2 is zero, the listener is left alone. After invalidateAll,
        // 0x2 passes both tests.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(imageView, item == null ? null : item.getImageUrl());
            TextViewBindingAdapter.setText(nameView, item == null ? null : item.getName());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            rowView.setOnClickListener(new BindingClickListener(this, 1));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds, so a pending data bit is folded into the full refresh.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
