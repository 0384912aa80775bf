/*
 * Shows a WithDrawRecordViewModel's record list in a RecyclerView through the
 * bindingcollectionadapter library. Two observed slots work together. Slot 0 watches the view
 * model. Slot 1 is pointed in each pass at the model's current records list, so a change to that
 * list sets a bit that triggers another pass. executeBindings reads records and itemBinding, sets
 * a one-column grid layout manager on a full invalidation, and hands the items and item binding to
 * the adapter whenever any bit is set.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.withdraw.WithDrawRecordViewModel;

public class WithDrawRecordBinding extends AbstractWithDrawRecordBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // img_back is found by id into slot 2 and passed to the parent as titleText. Slots 0 and 1
        // come from binding tags.
        sViewsWithIds.put(R.id.img_back, 2);
    }


    public WithDrawRecordBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WithDrawRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 gives two observed slots: slot 0 for the view model and slot 1 for its
        // records list.
        super(bindingComponent, root, 2
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.support.v7.widget.RecyclerView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Instance initializers, including the all-ones value of mDirtyFlags, run right after the
        // super call, so the 0x4 set here is what the first pass sees.
        invalidateAll();
    }

    /**
     * Id 0 means every property changed. Other property ids are ignored.
     */
    private boolean onChangeViewModel(WithDrawRecordViewModel ViewModel, int fieldId) {
        if (fieldId == 0
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((WithDrawRecordViewModel) object, fieldId);
            case 1 :
                return onChangeItems((android.databinding.ObservableList<neso.appstore.withdraw.ItemWithDrawRecordViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Called for the list observed in slot 1. Field id 0 marks 0x2, so the adapter receives the
     * list again.
     */
    private boolean onChangeItems(android.databinding.ObservableList<neso.appstore.withdraw.ItemWithDrawRecordViewModel> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (97 == variableId) {
            setViewModel((WithDrawRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WithDrawRecordViewModel ViewModel) {
        // The listener moves to the new model, and bit 0x1 makes the next pass read records and
        // itemBinding again.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<neso.appstore.withdraw.ItemWithDrawRecordViewModel> viewModelRecords = null;
        neso.appstore.withdraw.WithDrawRecordViewModel viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        // 0x7 covers a model change, a list change and a full invalidation. Each pass re-registers
        // slot 1 on the current records list, which drops the listener from a list the model no
        // longer holds. With a null model both values stay null and slot 1 is left unregistered.
        if ((dirtyFlags & 0x7L) != 0) {
                        if (viewModel != null) {
                            viewModelRecords = viewModel.records;
                            viewModelItemBinding = viewModel.itemBinding;
                        }
                    updateRegistration(1, viewModelRecords);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // On a full invalidation only, LayoutManagers.grid(1) gives a grid with one column.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(1));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs for any of the three bits, so a change inside the list hands the same list
            // and item binding to the adapter again.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelRecords, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both 0x4 and 0x7, so the first pass sets the layout manager, registers
            // the list and sets the adapter.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
