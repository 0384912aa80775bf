/*
 * Binds the answer-task page to an AnswerTaskViewModel: a SuperSwipeRefreshLayout around a
 * RecyclerView of task items, plus included loading and empty layouts. onFieldChange gives each
 * model property its own dirty bit, so executeBindings updates only the header, footer or
 * refreshing state that changed. A new model or a full refresh rebinds everything, including the
 * adapter and the view models of the two includes. The includes run after this binding's own
 * updates and count toward hasPendingBindings.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zsmc.answergold.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.binding.BindingAdapters;
import neso.appstore.task.AnswerTaskViewModel;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

/**
 * Dirty bits: 0x1 new model, 0x2 pullRefreshView (BR 33), 0x4 pushLoadMoreView (34), 0x8
 * refreshing (56), 0x10 full refresh.
 */
public class FragmentAnswerTaskBinding extends AnswerTaskBinding {

    /**
     * Five slots; the loading and empty includes sit under the root (index 0) at slots 3 and 4,
     * and mapBindings returns them as ViewDataBinding objects.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

    static {
        sIncludes.setIncludes(0, new String[]{"loading", "empty"}, new int[]{3, 4},
                new int[]{R.layout.loading, R.layout.empty});
    }

    @NonNull
    private final SuperSwipeRefreshLayout mboundView1;
    @NonNull
    private final RecyclerView mboundView2;
    @Nullable
    private final ViewDataBinding mboundView3;
    @Nullable
    private final ViewDataBinding mboundView4;
    private long mDirtyFlags = -1;

    public FragmentAnswerTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private FragmentAnswerTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (SuperSwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ViewDataBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (ViewDataBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a property id to its bit; unknown ids map to 0 and are ignored. Example: fieldId 34
        // gives 0x4, so only the footer is rebound.
        long flag = fieldId == 0 ? 0x1L : fieldId == 33 ? 0x2L : fieldId == 34 ? 0x4L : fieldId == 56 ? 0x8L : 0;
        if (localFieldId != 0 || flag == 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((AnswerTaskViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AnswerTaskViewModel ViewModel) {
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
        AnswerTaskViewModel viewModel = this.viewModel;
        // The layout manager is set only on a full refresh and does not need a model.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, LayoutManagers.linear());
        }
        if (viewModel != null) {
            // Each mask adds 0x10 and 0x1 to the property's own bit: 0x13 is header 0x2, 0x15
            // footer 0x4 and 0x19 refreshing 0x8. A model swap or full refresh therefore reapplies
            // all three.
            if ((dirtyFlags & 0x13L) != 0) {
                BindingAdapters.bindHeaderView(this.mboundView1, viewModel.getPullRefreshView());
            }
            if ((dirtyFlags & 0x15L) != 0) {
                BindingAdapters.bindFooterView(this.mboundView1, viewModel.getPushLoadMoreView());
            }
            if ((dirtyFlags & 0x19L) != 0) {
                BindingAdapters.bindRefreshing(this.mboundView1, viewModel.isRefreshing());
            }
            // Commands, adapter and the includes' models are rebound only on a model swap or full
            // refresh; property changes never touch them.
            if ((dirtyFlags & 0x11L) != 0) {
                BindingAdapters.bindOnPullRefresh(this.mboundView1, viewModel.onPullRefresh, null, viewModel.onPullStateChanged);
                BindingAdapters.bindOnPushLoadMore(this.mboundView1, viewModel.onLoadMore, null, viewModel.onPushStateChanged);
                BindingRecyclerViewAdapters.setAdapter(this.mboundView2, viewModel.itemBinding, viewModel.taskItems, null, null, null);
                this.mboundView3.setVariable(97, viewModel.getLoadingViewModel());
                this.mboundView4.setVariable(97, viewModel.getEmptyViewModel());
            }
        }
        // Runs outside the model check, so the includes still flush their own pending work, such
        // as the invalidation from invalidateAll, even with no model.
        executeBindingsOn(this.mboundView3);
        executeBindingsOn(this.mboundView4);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are asked outside the lock; each guards its own flags.
        return this.mboundView3.hasPendingBindings() || this.mboundView4.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone satisfies every mask in executeBindings; the includes are invalidated too
            // so executeBindingsOn redraws them.
            mDirtyFlags = 0x10L;
        }
        this.mboundView3.invalidateAll();
        this.mboundView4.invalidateAll();
        requestRebind();
    }
}
