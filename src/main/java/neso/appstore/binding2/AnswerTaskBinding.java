/*
 * Abstract base for the answer-task page binding. It carries no views, only the view model field
 * and a static inflate that builds the page's binding from the fragment_answer_task layout.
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

import neso.appstore.task.AnswerTaskViewModel;

/**
 * The answer-task list page (fragment_answer_task); FragmentAnswerTaskBinding binds it.
 */
public abstract class AnswerTaskBinding extends ViewDataBinding {

    protected AnswerTaskViewModel viewModel;

    protected AnswerTaskBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AnswerTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil looks up the binding class registered for this layout, so the result is
        // that concrete subclass. The default component is passed explicitly.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_answer_task, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable AnswerTaskViewModel viewModel);
}
