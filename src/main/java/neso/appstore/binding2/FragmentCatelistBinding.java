/*
 * Binds a CateListViewModel's items into the page's RecyclerView. Two slots are observed: the
 * model in slot 0 and its items list in slot 1. executeBindings re-registers the list on every
 * dirty pass, so the observer follows whichever list the current model holds. Any dirty bit
 * rebinds the adapter with the model's itemBinding and items, and a full refresh also installs a
 * linear layout manager.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.main.CateListViewModel;
import neso.appstore.main.ItemCateViewModel;

/**
 * Binds fragment_catelist: the RecyclerView in slot 1 shows vm.items through vm.itemBinding.
 * Dirty bits: 0x1 view model, 0x2 its items list, 0x4 full refresh.
 */
public class FragmentCatelistBinding extends CateListFragmentBinding {

    private long dirtyFlags = -1;
    private final RecyclerView recyclerView;

    public FragmentCatelistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentCatelistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 the view model, 1 its items list.
        super(bindingComponent, root, 2);
        ((View) bindings[0]).setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // Both the model and its list report changes as field 0, each on its own slot. Example: a
        // list change arrives on index 1, sets 0x2, and re-runs setAdapter with the same list.
        if (fieldId == 0 && index <= 1) {
            synchronized (this) {
                dirtyFlags |= index == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 97) {
            setViewModel((CateListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CateListViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CateListViewModel viewModel = this.viewModel;
        // Both are null when there is no model; updateRegistration then drops the slot-1 observer.
        ObservableList<ItemCateViewModel> items = viewModel == null ? null : viewModel.items;
        ItemBinding<ItemCateViewModel> itemBinding = viewModel == null ? null : viewModel.itemBinding;
        if ((dirtyFlags & 0x7L) != 0) {
            // Done before binding, so a model swap moves the list observer to the new list.
            updateRegistration(1, items);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
        // The adapter refuses a null item binding, which only a missing view model gives.
        if ((dirtyFlags & 0x7L) != 0 && itemBinding != null) {
            BindingRecyclerViewAdapters.setAdapter(recyclerView, itemBinding, items, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x4, which the 0x7 masks also accept, so the adapter is
            // set again along with the layout manager.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
