/*
 * Abstract data-binding base for the title bar. It exposes the back ImageView as a public final
 * field so callers can reach it, and leaves binding the icons, title and clicks to the
 * implementation through setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import neso.appstore.ui.title.TitleViewModel;

/**
 * The title bar: a back view on the left, the title and an icon on the right.
 */
public abstract class TitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backView;

    /**
     * Set by TitleBindingImpl.setViewModel and read back by its click handler.
     */
    protected TitleViewModel viewModel;

    protected TitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
    }

    /**
     * Implementations bind the title bar's content from the given model.
     */
    public abstract void setViewModel(TitleViewModel viewModel);
}
