/*
 * Abstract base for the plain dialog binding. It exposes no views and keeps only the view model
 * field for a subclass's setViewModel to fill.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.dialog.AppStoreDialogViewModel;

/**
 * The plain dialog layout: header, body and two buttons, all from AppStoreDialogViewModel.
 */
public abstract class DialogBinding extends ViewDataBinding {

    /**
     * Set by a subclass; this class never reads it.
     */
    protected AppStoreDialogViewModel viewModel;

    protected DialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable AppStoreDialogViewModel viewModel);
}
