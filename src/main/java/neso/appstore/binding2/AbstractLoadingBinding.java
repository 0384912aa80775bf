/*
 * Base binding for a loading layout. It exposes the Lottie animation view that the subclass
 * constructor passes in and keeps a LoadingViewModel. Subclasses must implement setViewModel, so
 * each one decides how a new model is stored and rebound.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class AbstractLoadingBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    protected neso.appstore.ui.loading.LoadingViewModel viewModel;

    protected AbstractLoadingBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
    }
    public abstract void setViewModel(@Nullable neso.appstore.ui.loading.LoadingViewModel viewModel);
}
