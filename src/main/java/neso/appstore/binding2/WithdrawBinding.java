/*
 * Abstract data-binding base for the withdraw screen. A concrete subclass hands in the back
 * button, the account and name EditTexts and six CompoundButton amount options, which are exposed
 * as public final fields so other code can read input and checked state directly. The subclass
 * also implements setViewModel to attach a WithDrawViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import neso.appstore.withdraw.WithDrawViewModel;

/**
 * The withdraw screen's views that the activity and the view models read: the back button, the
 * Alipay account and name inputs and the six amount options.
 */
public abstract class WithdrawBinding extends ViewDataBinding {
    @NonNull
    public final View backButton;
    /**
     * Read as an EditText, so callers can get its current text directly rather than through the
     * view model.
     */
    @NonNull
    public final EditText accountInput;
    @NonNull
    public final EditText nameInput;
    /**
     * The six options are CompoundButtons, so their checked state can be read or set without
     * knowing the concrete widget type.
     */
    @NonNull
    public final CompoundButton firstOption;
    @NonNull
    public final CompoundButton secondOption;
    @NonNull
    public final CompoundButton thirdOption;
    @NonNull
    public final CompoundButton fourthOption;
    @NonNull
    public final CompoundButton fifthOption;
    @NonNull
    public final CompoundButton sixthOption;

    protected WithDrawViewModel viewModel;

    /**
     * Fields are assigned in parameter order, so the subclass must pass the six options first to
     * sixth in the layout's intended order.
     */
    protected WithdrawBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View backButton, EditText accountInput, EditText nameInput, CompoundButton firstOption, CompoundButton secondOption, CompoundButton thirdOption, CompoundButton fourthOption, CompoundButton fifthOption, CompoundButton sixthOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.accountInput = accountInput;
        this.nameInput = nameInput;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
    }

    /**
     * Accepts null, which detaches the model.
     */
    public abstract void setViewModel(@Nullable WithDrawViewModel viewModel);
}
