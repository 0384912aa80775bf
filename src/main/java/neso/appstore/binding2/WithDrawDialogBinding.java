/*
 * Abstract data-binding base for the withdraw-apply dialog. It exposes the ad container as a
 * public final field and leaves setViewModel, which attaches a WithDrawApplyDialogViewModel, to
 * the concrete subclass.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.WithDrawApplyDialogViewModel;

/**
 * The withdraw-apply dialog's views: the feed ad goes into adContainer.
 */
public abstract class WithDrawDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;

    /**
     * Holds whatever the subclass last received in setViewModel.
     */
    protected WithDrawApplyDialogViewModel viewModel;

    protected WithDrawDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }

    /**
     * Accepts null, which detaches the current model.
     */
    public abstract void setViewModel(@Nullable WithDrawApplyDialogViewModel viewModel);
}
