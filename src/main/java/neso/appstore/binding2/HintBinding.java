/*
 * Abstract data-binding base for the hint dialog layout. A concrete subclass passes in the ad
 * container and the go button, which are kept in public final fields, and implements setViewModel
 * to attach a HintViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.HintViewModel;

/**
 * Holds the hint dialog's ad container and go button.
 */
public abstract class HintBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;
    /**
     * Typed as a plain View, so callers can attach click listeners but get no text or image
     * setters.
     */
    @NonNull
    public final View goButton;

    /**
     * Written by the concrete subclass inside setViewModel.
     */
    protected HintViewModel viewModel;

    protected HintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, View goButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.goButton = goButton;
    }

    public abstract void setViewModel(@Nullable HintViewModel viewModel);
}
