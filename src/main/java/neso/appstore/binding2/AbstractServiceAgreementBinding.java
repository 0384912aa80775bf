/*
 * Declares the service agreement dialog's text views as public fields so dialog code can reach
 * them directly, plus the view model slot. The constructor only stores the views it is given;
 * finding them and binding values to them is left to a subclass.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import neso.appstore.ui.dialog.ServiceAgreementViewModel;

/**
 * The service agreement dialog's views: the two agreement links, the agree and decline buttons,
 * the title and the message lines.
 */
public abstract class AbstractServiceAgreementBinding extends ViewDataBinding {
    @NonNull
    public final TextView entCancelText;
    @NonNull
    public final TextView entCancelView;
    @NonNull
    public final TextView msg1Text;
    @NonNull
    public final TextView msg2Text;
    @NonNull
    public final TextView firstAgreementText;
    @NonNull
    public final TextView msg4Text;
    @NonNull
    public final TextView secondAgreementText;
    @NonNull
    public final TextView msg6Text;
    @NonNull
    public final TextView titleText;

    protected ServiceAgreementViewModel viewModel;

    /**
     * Arguments follow the field order. Since every view shares the TextView type, two swapped
     * arguments would wire each field to the wrong view without any error.
     */
    protected AbstractServiceAgreementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView entCancelText, TextView entCancelView, TextView msg1Text, TextView msg2Text, TextView firstAgreementText, TextView msg4Text, TextView secondAgreementText, TextView msg6Text, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.entCancelText = entCancelText;
        this.entCancelView = entCancelView;
        this.msg1Text = msg1Text;
        this.msg2Text = msg2Text;
        this.firstAgreementText = firstAgreementText;
        this.msg4Text = msg4Text;
        this.secondAgreementText = secondAgreementText;
        this.msg6Text = msg6Text;
        this.titleText = titleText;
    }

    public abstract void setViewModel(ServiceAgreementViewModel viewModel);
}
