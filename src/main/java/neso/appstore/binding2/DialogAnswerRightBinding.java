/*
 * Abstract base holding the right-answer dialog's double and next buttons plus the view model
 * field. DialogAnswerRightBindingImpl passes in the two id-mapped views and fills the field in
 * setViewModel, which its executeBindings reads for the streak and award texts.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.dialog.AnswerRightDialogViewModel;

/**
 * The right-answer dialog's buttons, which AnswerRightDialog wires itself.
 */
public abstract class DialogAnswerRightBinding extends ViewDataBinding {
    @NonNull
    public final View doubleButton;
    @NonNull
    public final View nextButton;

    /**
     * Written by the subclass's setViewModel and read in its executeBindings.
     */
    protected AnswerRightDialogViewModel viewModel;

    protected DialogAnswerRightBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View doubleButton, View nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doubleButton = doubleButton;
        this.nextButton = nextButton;
    }

    public abstract void setViewModel(@Nullable AnswerRightDialogViewModel viewModel);
}
