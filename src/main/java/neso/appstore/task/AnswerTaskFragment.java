/*
 * Fragment that shows the answer task list. onCreate obtains an AnswerTaskViewModel scoped to this
 * fragment. onCreateView inflates AnswerTaskBinding, attaches that model and runs the pending
 * bindings at once, so the view reflects the model before it is returned. Because the model is
 * created in onCreate, it already exists when onCreateView binds it. lazyLoad and
 * onActivityCreated only defer to the base class.
 */
package neso.appstore.task;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import neso.appstore.BaseFragment;
import neso.appstore.binding2.AnswerTaskBinding;

/**
 * 答案任务
 */
public class AnswerTaskFragment extends BaseFragment {

    private AnswerTaskViewModel viewModel;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders returns the same instance while this fragment's scope lives, so the
        // model's constructor, and the load it starts, runs once per scope rather than on every
        // view recreation.
        viewModel = ViewModelProviders.of(this).get(AnswerTaskViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        AnswerTaskBinding binding = AnswerTaskBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
