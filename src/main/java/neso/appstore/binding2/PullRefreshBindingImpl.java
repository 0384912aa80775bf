/*
 * Shows the PullRefreshViewModel's refresh text in the layout's single root TextView. A model swap
 * or change notification sets a dirty bit under the instance lock and requests a rebind.
 * executeBindings then takes and clears the bits and rewrites the text if any bit is set.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.ui.refresh.PullRefreshViewModel;

/**
 * Dirty bits: 0x1 new model, 0x2 refreshText (BR 27), 0x4 full refresh.
 */
public class PullRefreshBindingImpl extends PullRefreshBinding {

    @NonNull
    private final TextView mboundView0;
    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public PullRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects only the root view, which is the TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private PullRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Property 0 (the whole object changed) maps to 0x1 and property 27 to 0x2. Any other
        // property, or any slot other than 0, returns false and schedules nothing.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 27)) {
            synchronized (this) {
                mDirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 97 is the view model variable id; other ids are refused with false.
        if (97 == variableId) {
            setViewModel((PullRefreshViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PullRefreshViewModel ViewModel) {
        // Slot 0 is the only observed object, matching the count of 1 passed to the base
        // constructor.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PullRefreshViewModel viewModel = this.viewModel;
        // All three bits lead to the same setText, so any change rewrites the text. A null model
        // sets it to null.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, viewModel != null ? viewModel.getRefreshText() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, since 0x4 alone already forces the text to be
            // rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
