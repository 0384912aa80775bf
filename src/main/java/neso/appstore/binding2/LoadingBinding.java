/*
 * Binds the loading layout so that its root FrameLayout is visible only while the attached
 * LoadingViewModel reports isLoading. setViewModel and model change notifications set a dirty bit
 * under the instance lock and request a rebind. The framework later calls executeBindings, which
 * takes and clears the bits in one locked step and then updates visibility. The Lottie animation
 * view is found through sViewsWithIds and handed to the base class, but this class never binds it.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zsmc.answergold.R;

import neso.appstore.ui.loading.LoadingViewModel;

/**
 * Binds the loading layout, shown only while the view model is loading. Bit 0x1 is the view model
 * (it notifies every change as field 0), 0x2 a full invalidation.
 */
public class LoadingBinding extends AbstractLoadingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the animation view's id to slot 1, so mapBindings puts it at bindings[1]; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.animation_view, 1);
    }

    /**
     * Starts at -1 (all bits set) so hasPendingBindings is true from construction; invalidateAll
     * in the constructor then narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    public LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2: the root FrameLayout at 0 and the animation view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects; the view model is the only one, at slot 0.
        super(bindingComponent, root, 1, (LottieAnimationView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property 0 of the slot-0 model counts. Returning true makes the framework schedule
        // a rebind, and any other property id is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 97 is the view model's variable id. Any other id returns false, so the caller knows the
        // variable is not part of this layout.
        if (97 == variableId) {
            setViewModel((LoadingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoadingViewModel ViewModel) {
        // Moves the change listener from the previous model to this one, so the new model's
        // notifications reach onFieldChange and the old model's no longer do.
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
        LoadingViewModel viewModel = this.viewModel;
        boolean viewModelLoading = false;
        // Mask 0x3 covers both a new model and a full invalidation. With a null model
        // viewModelLoading stays false, so after setViewModel(null) the root is set to GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.isLoading();
            }
            this.mboundView0.setVisibility(viewModelLoading ? View.VISIBLE : View.GONE);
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
            // Assigns rather than ORs, because the full pass redraws everything that the other
            // bits would.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
