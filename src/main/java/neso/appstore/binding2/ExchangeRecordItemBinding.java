/*
 * Binds one exchange-record row. The ItemExchangeRecordViewModel set as variable 32 is observed in
 * slot 0, and a whole-object change or a change to its coin or date text requests a rebind. The
 * rebind rewrites both TextViews from the item, or clears them when the item is null.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.exchange.ItemExchangeRecordViewModel;

/**
 * exchange_record_item: slot 1 the taken coins (field 43), slot 2 the date (81).
 */
public class ExchangeRecordItemBinding extends ViewDataBinding {

    private final TextView numText;
    private final TextView dateText;
    private ItemExchangeRecordViewModel item;
    private long mDirtyFlags = -1;

    public ExchangeRecordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the row root and the two texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ExchangeRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.numText = (TextView) bindings[1];
        this.dateText = (TextView) bindings[2];
        for (int i = 0; i < 3; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is not checked since only slot 0 is observed; every id shares one bit
        // because both texts are always rewritten.
        if (fieldId == 0 || fieldId == 43 || fieldId == 81) {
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
            setItem((ItemExchangeRecordViewModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ItemExchangeRecordViewModel item) {
        // Moves the slot-0 observer to the new item first, so a reused row stops reacting to its
        // previous item.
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
        synchronized (this) {
            // Flags are cleared before the item is read, so a change during the update sets a bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        ItemExchangeRecordViewModel item = this.item;
        TextViewBindingAdapter.setText(numText, item != null ? item.getNumText() : null);
        TextViewBindingAdapter.setText(dateText, item != null ? item.getDateText() : null);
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
            // Assigns 0x2; any nonzero value is enough, since executeBindings ignores the bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
