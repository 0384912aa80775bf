/*
 * Binds one withdraw record row to an ItemWithDrawRecordViewModel, setting the date, amount and
 * status texts into three TextViews. setItem and any of the listed property notifications set a
 * single dirty bit and request a rebind. executeBindings then clears the bits and rewrites all
 * three texts on every pass.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.withdraw.ItemWithDrawRecordViewModel;

/**
 * withdraw_record_item: slot 1 the date (field 81), slot 2 the amount (44), slot 3 the status (72).
 */
public class WithdrawRecordItemBinding extends ViewDataBinding {

    private final TextView dateText;
    private final TextView amountText;
    private final TextView statusText;
    private ItemWithDrawRecordViewModel item;
    /**
     * -1 reports pending bindings from construction until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public WithdrawRecordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: the root at 0 and the three TextViews at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private WithdrawRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.dateText = (TextView) bindings[1];
        this.amountText = (TextView) bindings[2];
        this.statusText = (TextView) bindings[3];
        // Clears the tag on all four mapped views, the root included, before setRootTag tags the
        // root with this binding.
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot is not checked, and every listed property sets the same bit 0x1, because
        // executeBindings redraws all three texts whichever property changed.
        if (fieldId == 0 || fieldId == 81 || fieldId == 44 || fieldId == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 32 is the item variable id; any other id returns false.
        if (32 == variableId) {
            setItem((ItemWithDrawRecordViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ItemWithDrawRecordViewModel item) {
        // Attaches the listener to the new item and drops it from the old one, so only the current
        // item's changes mark this row dirty.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being read. Every pass sets all three texts, each to null
        // when no item is attached.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ItemWithDrawRecordViewModel item = this.item;
        TextViewBindingAdapter.setText(dateText, item != null ? item.getDate() : null);
        TextViewBindingAdapter.setText(amountText, item != null ? item.getAmountText() : null);
        TextViewBindingAdapter.setText(statusText, item != null ? item.getStatus() : null);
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
            // Any non-zero value would do, since executeBindings tests no bits; 0x2 only makes
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
