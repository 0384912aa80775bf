/*
 * Abstract binding base for the push-to-load-more footer. It holds the PushLoadMoreViewModel that
 * the implementation sets and whose load-more text it shows.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.refresh.PushLoadMoreViewModel;

/**
 * The push-to-load-more footer (push_load_more); PushLoadMoreBindingImpl binds it.
 */
public abstract class PushLoadMoreBinding extends ViewDataBinding {

    /**
     * Assigned only through setViewModel in PushLoadMoreBindingImpl.
     */
    protected PushLoadMoreViewModel viewModel;

    protected PushLoadMoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PushLoadMoreViewModel viewModel);
}
