/*
 * Connects the withdraw screen to WithDrawViewModel. The constructor passes nine id-tagged views
 * to WithdrawBinding and keeps three layout slots of its own. It also wires slots 3 to 6 to one
 * click handler and gives the day list a linear layout manager. Setting the view model registers
 * it as observable local field 0. A new model or any listed property change sets the single dirty
 * bit, and the next executeBindings rewrites every text and the day-list adapter from the current
 * model. Taps reach handleClick carrying the slot number given to each listener.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zsmc.answergold.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.withdraw.WithDrawViewModel;

/**
 * activity_withdraw: slot 1 the money (field 38), slot 2 the rule (58), slots 3-6 submit,
 * exchange, records and support, slot 7 the daily rows; the six options show the names 85-90.
 */
public class ActivityWithdrawBinding extends WithdrawBinding implements BindingClickListener.ClickHandler {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.account_input, 9);
        sViewsWithIds.put(R.id.name_input, 10);
        sViewsWithIds.put(R.id.first_option, 11);
        sViewsWithIds.put(R.id.second_option, 12);
        sViewsWithIds.put(R.id.third_option, 13);
        sViewsWithIds.put(R.id.fourth_option, 14);
        sViewsWithIds.put(R.id.fifth_option, 15);
        sViewsWithIds.put(R.id.sixth_option, 16);
    }

    /**
     * The money and rule texts are layout-tagged slots bound here, not id-mapped views exposed by
     * the superclass.
     */
    private final TextView moneyText;
    private final TextView ruleText;
    private final RecyclerView dayList;
    /**
     * Starts with all bits set so hasPendingBindings is true until the constructor's invalidateAll
     * narrows it.
     */
    private long mDirtyFlags = -1;

    public ActivityWithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the view model that setViewModel registers.
        super(bindingComponent, root, 1, (View) bindings[8], (EditText) bindings[9], (EditText) bindings[10],
                (CompoundButton) bindings[11], (CompoundButton) bindings[12], (CompoundButton) bindings[13],
                (CompoundButton) bindings[14], (CompoundButton) bindings[15], (CompoundButton) bindings[16]);
        this.moneyText = (TextView) bindings[1];
        this.ruleText = (TextView) bindings[2];
        // Each listener carries its slot number as its source id, so a tap on slot 3 reaches
        // handleClick as 3. The switch there depends on these numbers.
        for (int i = 3; i <= 6; i++) {
            ((View) bindings[i]).setOnClickListener(new BindingClickListener(this, i));
        }
        this.dayList = (RecyclerView) bindings[7];
        // Set once here; executeBindings later only swaps the adapter and never sets a layout
        // manager.
        BindingRecyclerViewAdapters.setLayoutManager(dayList, LayoutManagers.linear());
        // Clears the layout tags on the root (slot 0) and slots 1 to 7; the id-mapped slots 8 to
        // 16 are left untouched.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is not checked because only slot 0 is ever registered. Property 0 and
        // properties 38, 58, 98 and 85 to 90 all set the same bit, so any one of them causes a
        // full rebind.
        if (fieldId == 0 || fieldId == 38 || fieldId == 58 || fieldId == 98 || (fieldId >= 85 && fieldId <= 90)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((WithDrawViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WithDrawViewModel viewModel) {
        // Moves the observable registration in slot 0 to the new model; passing null only drops
        // the earlier one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 97 to observers of this binding itself, then schedules a rebind.
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // Copied to a local so the null check and the call use the same model even if setViewModel
        // runs between them.
        WithDrawViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 3:
                viewModel.onSubmit();
                break;
            case 4:
                viewModel.openExchange();
                break;
            case 5:
                viewModel.openWithdrawRecord();
                break;
            // Slot 6, and any other source id, falls through to contactQq.
            default:
                viewModel.contactQq();
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the model is read, so a change reported during this pass marks
        // the binding dirty again instead of being wiped.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        WithDrawViewModel viewModel = this.viewModel;
        // With no model the pass ends here, and the views keep whatever they last showed; nothing
        // is reset to null.
        if (viewModel == null) {
            return;
        }
        // All eight texts and the adapter are rewritten on every pass, whatever changed, because
        // there is only one dirty bit.
        TextViewBindingAdapter.setText(moneyText, viewModel.getMoneyText());
        TextViewBindingAdapter.setText(ruleText, viewModel.getRule());
        TextViewBindingAdapter.setText(firstOption, viewModel.getFirstConfName());
        TextViewBindingAdapter.setText(secondOption, viewModel.getSecondConfName());
        TextViewBindingAdapter.setText(thirdOption, viewModel.getThirdConfName());
        TextViewBindingAdapter.setText(fourthOption, viewModel.getFourthConfName());
        TextViewBindingAdapter.setText(fifthOption, viewModel.getFifthConfName());
        TextViewBindingAdapter.setText(sixthOption, viewModel.getSixthConfName());
        BindingRecyclerViewAdapters.setAdapter(dayList, viewModel.dayItemBinding, viewModel.dayItems, null, null, null);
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
            // 0x2 differs from the 0x1 set elsewhere, but executeBindings never tests bits, so
            // both lead to the same full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
