/*
 * Binds one task row to an ItemTaskViewModel. The title, progress, award and status texts go into
 * four TextViews, and the status view also gets the model's button background and a click
 * listener. setItem and property notifications OR per-property dirty bits under the instance lock
 * and request a rebind. executeBindings takes and clears the bits, then updates only the views
 * whose mask matches. A click on the status view goes through BindingClickListener to handleClick,
 * which calls claimReward on the current item.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.task.ItemTaskViewModel;

/**
 * One task row (task_item, variable 32 item). Dirty bits: 0x1 new item, 0x2 title (BR 82), 0x4
 * award (6), 0x8 progress (50), 0x10 status text (72), 0x20 button background (5), 0x40 full
 * refresh.
 */
public class TaskItemBinding extends ViewDataBinding implements BindingClickListener.ClickHandler {

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * Created once in the constructor and attached only on a full pass (bit 0x40), so the same
     * listener instance serves every item this row is bound to.
     */
    private final View.OnClickListener mCallback1;
    @Nullable
    private ItemTaskViewModel mItem;
    private long mDirtyFlags = -1;

    public TaskItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views: the root at 0 and the four TextViews at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to handleClick, which ignores it because this row has only
        // one clickable view.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Translates the property id into its dirty bit. For example, 50 maps to 0x8, and an
        // unknown id maps to 0, which is then rejected.
        long flag = fieldId == 0 ? 0x1L : fieldId == 82 ? 0x2L : fieldId == 6 ? 0x4L : fieldId == 50 ? 0x8L
                : fieldId == 72 ? 0x10L : fieldId == 5 ? 0x20L : 0;
        // Only slot 0 (the item) is observed. Returning false means the change does not schedule a
        // rebind.
        if (localFieldId != 0 || flag == 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 32 is the item variable id; other ids return false.
        if (32 == variableId) {
            setItem((ItemTaskViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ItemTaskViewModel Item) {
        // Moves the property listener to the new item before storing it, so later notifications
        // from this item mark bits here.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Reads the field once into a local, so a concurrent setItem(null) cannot turn the null
        // check into a null call.
        ItemTaskViewModel item = mItem;
        if (item != null) {
            item.claimReward();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTaskViewModel item = mItem;
        String itemTitle = null;
        String itemAwardText = null;
        String itemProgressText = null;
        String itemStatusText = null;
        Drawable itemButtonBackground = null;
        // All five getters run whenever an item is attached, whatever the dirty bits; a null item
        // leaves every value null, and the masks below then clear the views.
        if (item != null) {
            itemTitle = item.getTitle();
            itemAwardText = item.getAwardText();
            itemProgressText = item.getProgressText();
            itemStatusText = item.getStatusText();
            itemButtonBackground = item.getButtonBackground();
        }
        // Each mask is the item bit 0x1 plus the full-refresh bit 0x40 plus the view's own
        // property bit. For example, 0x43 adds title 0x2, so an award change (0x4) leaves the
        // title untouched.
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        // 0x49 adds the progress bit 0x8; progress goes to view 2, not view 3.
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, itemProgressText);
        }
        // 0x45 adds the award bit 0x4; the award text lands in view 3.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, itemAwardText);
        }
        // 0x51 adds the status-text bit 0x10.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, itemStatusText);
        }
        // 0x61 adds the button-background bit 0x20. Both this and the status text target view 4.
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView4, itemButtonBackground);
        }
        // Only the full pass attaches the listener; later item changes reuse it.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView4.setOnClickListener(mCallback1);
        }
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
            // Assigns 0x40 outright, because the full-refresh bit is part of every mask above.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
