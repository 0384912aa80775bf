/*
 * Hosts the category list by creating a fragment-scoped CateListViewModel in onCreate and binding
 * it into the inflated list layout in onCreateView, so onCreate must run first.
 */
package neso.appstore.main;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import neso.appstore.BaseFragment;
import neso.appstore.binding2.CateListFragmentBinding;

public class CateListFragment  extends BaseFragment{
    private CateListViewModel viewModel;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model, and the category load its constructor starts, survive configuration
        // changes within this fragment's scope.
        this.viewModel = ViewModelProviders.of(this).get(CateListViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        CateListFragmentBinding binding = CateListFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
