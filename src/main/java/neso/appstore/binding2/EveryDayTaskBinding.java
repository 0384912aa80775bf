/*
 * Abstract base for the everyday-task page binding, holding the view model that a subclass binds
 * through setViewModel.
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

import neso.appstore.task.EveryDayTaskViewModel;

/**
 * The everyday-task page with the sign-in days (fragment_everyday_task); FragmentEverydayTaskBinding binds it.
 */
public abstract class EveryDayTaskBinding extends ViewDataBinding {

    /**
     * Null until a subclass stores a bound model here.
     */
    protected EveryDayTaskViewModel viewModel;

    protected EveryDayTaskBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static EveryDayTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding class registered for fragment_everyday_task, built
        // with the app-wide default binding component.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_everyday_task, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable EveryDayTaskViewModel viewModel);
}
