/*
 * Declares the rule dialog's four text views and the view model slot. Finding the views and
 * binding values into them are left to a concrete subclass.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.ui.dialog.RuleDialogViewModel;

/**
 * Holds the rule dialog's title, message, confirm and neutral texts.
 */
public abstract class AbstractRuleDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView neutralView;

    protected RuleDialogViewModel viewModel;

    /**
     * _localFieldCount is the number of observable objects the concrete binding may register for
     * change callbacks; the four text views are passed in already found.
     */
    protected AbstractRuleDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView confirmView, TextView messageView, TextView titleView, TextView neutralView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmView = confirmView;
        this.messageView = messageView;
        this.titleView = titleView;
        this.neutralView = neutralView;
    }

    public abstract void setViewModel(@Nullable RuleDialogViewModel viewModel);
}
