/*
 * Abstract data-binding base for the hint2 dialog layout. A concrete subclass passes in the ad
 * container view, which is kept in a public final field, and implements setViewModel to attach a
 * Hint2ViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.Hint2ViewModel;

/**
 * Holds the hint2 dialog's ad container.
 */
public abstract class Hint2Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;

    /**
     * Kept by the concrete binding when setViewModel runs, so bound expressions can read it.
     */
    protected Hint2ViewModel viewModel;

    protected Hint2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }

    public abstract void setViewModel(@Nullable Hint2ViewModel viewModel);
}
