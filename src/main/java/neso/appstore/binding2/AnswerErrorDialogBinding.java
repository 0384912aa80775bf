/*
 * Abstract base holding the wrong-answer dialog's revive button, revive icon and continue button,
 * plus the view model field. DialogAnswerErrorBinding passes in the three id-mapped views and
 * fills the field in setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.dialog.AnswerErrorDialogViewModel;

/**
 * The wrong-answer dialog's buttons, which AnswerErrorDialog wires itself.
 */
public abstract class AnswerErrorDialogBinding extends ViewDataBinding {
    @NonNull
    public final View reviveButton;
    @NonNull
    public final View reviveIcon;
    @NonNull
    public final View continueButton;

    /**
     * DialogAnswerErrorBinding only stores this and never reads it back.
     */
    protected AnswerErrorDialogViewModel viewModel;

    protected AnswerErrorDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View reviveButton, View reviveIcon, View continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reviveButton = reviveButton;
        this.reviveIcon = reviveIcon;
        this.continueButton = continueButton;
    }

    public abstract void setViewModel(@Nullable AnswerErrorDialogViewModel viewModel);
}
