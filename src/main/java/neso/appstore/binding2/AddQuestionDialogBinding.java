/*
 * Abstract base that holds the add-questions dialog's ad container and the view model field.
 * DialogAddQuestionBinding supplies the container from its id-mapped slot and implements
 * setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.AddQuestionDialogViewModel;

/**
 * The add-questions dialog's ad container; the rest is bound.
 */
public abstract class AddQuestionDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;

    /**
     * Set only through a subclass's setViewModel, which reads it to fill the message and route
     * taps.
     */
    protected AddQuestionDialogViewModel viewModel;

    protected AddQuestionDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }

    public abstract void setViewModel(@Nullable AddQuestionDialogViewModel viewModel);
}
