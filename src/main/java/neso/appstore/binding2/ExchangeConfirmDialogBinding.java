/*
 * Abstract holder for the exchange-confirm dialog's views; it exposes the banner container and
 * keeps the view model that subclasses bind through setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.ExchangeConfirmDialogViewModel;

/**
 * The exchange-confirm dialog's views: the feed ad goes into bannerContainer.
 */
public abstract class ExchangeConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    protected ExchangeConfirmDialogViewModel viewModel;

    protected ExchangeConfirmDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer) {
        // localFieldCount is how many objects the subclass observes; bannerContainer comes from
        // the subclass's mapped views.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
    }

    public abstract void setViewModel(@Nullable ExchangeConfirmDialogViewModel viewModel);
}
