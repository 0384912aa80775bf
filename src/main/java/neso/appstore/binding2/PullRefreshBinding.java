/*
 * Abstract binding base for the pull-to-refresh header. It holds the PullRefreshViewModel that the
 * implementation sets and whose refresh text it shows.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.refresh.PullRefreshViewModel;

/**
 * The pull-to-refresh header (pull_refersh); PullRefreshBindingImpl binds it.
 */
public abstract class PullRefreshBinding extends ViewDataBinding {

    /**
     * Assigned only through setViewModel in PullRefreshBindingImpl.
     */
    protected PullRefreshViewModel viewModel;

    protected PullRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PullRefreshViewModel viewModel);
}
