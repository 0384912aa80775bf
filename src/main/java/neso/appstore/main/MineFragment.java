/*
 * Shows the profile tab by inflating its data-bound layout and binding it to a MineViewModel
 * scoped to this fragment.
 */
package neso.appstore.main;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import neso.appstore.BaseFragment;
import neso.appstore.binding2.AbstractMineBinding;

public class MineFragment extends BaseFragment {

    private MineViewModel viewModel;

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched in onCreate rather than in onCreateView, so a recreated view
        // binds to the same instance and its values.
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        AbstractMineBinding binding = AbstractMineBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        // Runs the pending bindings at once, so the returned view already shows the values when it
        // is attached.
        binding.executePendingBindings();
        return binding.getRoot();
    }

}
