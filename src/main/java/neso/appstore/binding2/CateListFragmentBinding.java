/*
 * Abstract base for the category-list tab binding. It exposes no views, only the view model field
 * and a static inflate that builds the binding from fragment_catelist with the default component.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zsmc.answergold.R;

import neso.appstore.main.CateListViewModel;

/**
 * The category list tab; callers only set the view model.
 */
public abstract class CateListFragmentBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel; this class never reads it.
     */
    protected CateListViewModel viewModel;

    protected CateListFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CateListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through, so with false the caller must add the returned
        // view itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_catelist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable CateListViewModel viewModel);
}
