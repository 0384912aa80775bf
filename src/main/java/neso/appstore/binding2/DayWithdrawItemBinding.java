/*
 * Binds one day row of the withdraw list to an ItemDayWithdrawViewModel. The item is registered as
 * observable field 0, and any listed property change sets one dirty bit. executeBindings then
 * rewrites the name, progress bar and both texts from the current item. The withdraw button in
 * slot 5 gets its listener once in the constructor, and a tap calls onWithdrawClicked on whichever
 * item is set at that moment.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.withdraw.ItemDayWithdrawViewModel;

/**
 * day_withdraw_item: slot 1 the name (field 41), slot 2 the video progress bar (23 of 57), slot 3
 * "done/total" (50), slot 4 the percent (51), slot 5 the withdraw button.
 */
public class DayWithdrawItemBinding extends ViewDataBinding implements BindingClickListener.ClickHandler {

    private final TextView nameText;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView percentText;
    /**
     * Kept here rather than in a superclass; setItem writes it, and handleClick and
     * executeBindings read it.
     */
    private ItemDayWithdrawViewModel item;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x2, and setItem
     * and field changes add 0x1, but executeBindings tests no bit and always redraws everything.
     */
    private long mDirtyFlags = -1;

    public DayWithdrawItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six layout-tagged slots and no id map: 0 the root, 1 to 4 the name, bar and two texts, 5
        // the withdraw button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private DayWithdrawItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.nameText = (TextView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.progressText = (TextView) bindings[3];
        this.percentText = (TextView) bindings[4];
        ((View) bindings[5]).setOnClickListener(new BindingClickListener(this, 1));
        // Clears the layout tags on all six slots, root included, before setRootTag stores this
        // binding on the root.
        for (int i = 0; i < 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is not checked because only slot 0 is ever registered.
        if (fieldId == 0 || fieldId == 41 || fieldId == 23 || fieldId == 57 || fieldId == 50 || fieldId == 51) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (32 == variableId) {
            setItem((ItemDayWithdrawViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ItemDayWithdrawViewModel item) {
        // Moves the registration to the new item, so its property changes reach onFieldChange;
        // null only drops the old one.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // The item is read at tap time, so the call goes to the item bound last; with none set the
        // tap does nothing.
        if (item != null) {
            item.onWithdrawClicked();
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ItemDayWithdrawViewModel item = this.item;
        TextViewBindingAdapter.setText(nameText, item != null ? item.getName() : null);
        // setMax runs before setProgress because ProgressBar clamps progress to the current max.
        // For example, going from a total of 0 to 10 with 4 done, setting progress first would
        // clamp 4 to 0. With no item, both become 0 and the texts are cleared.
        progressBar.setMax(item != null ? item.getTotalVideoNum() : 0);
        progressBar.setProgress(item != null ? item.getDoneVideoNum() : 0);
        TextViewBindingAdapter.setText(progressText, item != null ? item.getProgressText() : null);
        TextViewBindingAdapter.setText(percentText, item != null ? item.getPercent() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
