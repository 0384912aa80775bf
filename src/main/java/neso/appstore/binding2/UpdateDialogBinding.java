/*
 * Abstract data-binding base for the update progress dialog. It holds the UpdateDialogViewModel
 * that a concrete subclass receives through setViewModel and binds into the dialog's views.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.dialog.UpdateDialogViewModel;

/**
 * The update progress dialog: status title, download progress, install progress, retry and close.
 */
public abstract class UpdateDialogBinding extends ViewDataBinding {

    /**
     * Assigned by the subclass's setViewModel.
     */
    protected UpdateDialogViewModel viewModel;

    protected UpdateDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Accepts null, which detaches the model.
     */
    public abstract void setViewModel(@Nullable UpdateDialogViewModel viewModel);
}
