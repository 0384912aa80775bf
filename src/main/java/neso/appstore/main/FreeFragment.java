/*
 * Inflates the free tab's layout through data binding, builds a FreeViewModel around that binding
 * and sets it as the layout's model. When the view is destroyed, the model is cleared before the
 * fragment's own teardown.
 */
package neso.appstore.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zsmc.answergold.R;

import neso.appstore.BaseFragment;
import neso.appstore.binding2.FragmentFreeBinding;

/**
 * Free tab, shown while bizhi is 0. All of its content comes from FreeViewModel through data
 * binding.
 */
public class FreeFragment extends BaseFragment {

    private FreeViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FragmentFreeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_free, container, false);
        viewModel = new FreeViewModel(binding);
        binding.setModel(viewModel);
        // Applies the model's values now, so the returned view is filled before its first frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        viewModel.clear();
        super.onDestroyView();
    }
}
