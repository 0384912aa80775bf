/*
 * Abstract holder exposing the feedback screen's back and submit views and the view model that
 * subclasses bind through setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.add.FeedbackViewModel;

/**
 * The feedback screen's back and submit buttons; FeedbackActivity sets their clicks itself.
 */
public abstract class FeedbackBinding extends ViewDataBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final View submitButton;
    protected FeedbackViewModel viewModel;

    /**
     * Both views are passed in by the subclass from its mapped bindings, back first and then
     * submit.
     */
    protected FeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View backButton, View submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);
}
