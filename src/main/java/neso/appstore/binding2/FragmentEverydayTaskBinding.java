/*
 * Binds the everyday-task page to an EveryDayTaskViewModel: a streak line, seven day labels, a
 * reward icon that acts as a button, a pull-to-refresh layout around the task list, and included
 * loading and empty layouts. Each observed property has its own dirty bit, so a property change
 * rewrites only its view. A new model (0x1) or a full refresh (0x2000) rewrites all of them and
 * also rebinds the refresh commands, adapter and includes. Reward-icon clicks go through
 * handleClick to onRewardButtonClick.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zsmc.answergold.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.binding.BindingAdapters;
import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.task.EveryDayTaskViewModel;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

/**
 * Dirty bits: 0x1 new model, 0x2 to 0x80 day 1 to 7 texts (BR 15 to 21), 0x100 icon (68), 0x200
 * continuousDays (83), 0x400 pullRefreshView (33), 0x800 pushLoadMoreView (34), 0x1000 refreshing
 * (56, read through isLoading), 0x2000 full refresh.
 */
public class FragmentEverydayTaskBinding extends EveryDayTaskBinding implements BindingClickListener.ClickHandler {

    /**
     * Fourteen slots: root, refresh layout 1, streak text 2, days 3 to 9, icon 10, list 11, and
     * the includes at 12 and 13 under the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);

    static {
        sIncludes.setIncludes(0, new String[]{"loading", "empty"}, new int[]{12, 13},
                new int[]{R.layout.loading, R.layout.empty});
    }

    @NonNull
    private final SuperSwipeRefreshLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView[] dayViews = new TextView[7];
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final RecyclerView mboundView11;
    @Nullable
    private final ViewDataBinding mboundView12;
    @Nullable
    private final ViewDataBinding mboundView13;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1;

    public FragmentEverydayTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, null));
    }

    private FragmentEverydayTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (SuperSwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Slots 3 to 9 are days 1 to 7 in order; dayViews[i] holds day i+1.
        for (int i = 0; i < 7; i++) {
            dayViews[i] = (TextView) bindings[3 + i];
            dayViews[i].setTag(null);
        }
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ViewDataBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ViewDataBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Day ids use a shift: fieldId 15 gives 1L<<1 = 0x2 and 21 gives 1L<<7 = 0x80. Any id not
        // listed maps to 0 and is ignored.
        long flag = fieldId == 0 ? 0x1L : fieldId >= 15 && fieldId <= 21 ? 1L << (fieldId - 14)
                : fieldId == 68 ? 0x100L : fieldId == 83 ? 0x200L : fieldId == 33 ? 0x400L
                : fieldId == 34 ? 0x800L : fieldId == 56 ? 0x1000L : 0;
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
            setViewModel((EveryDayTaskViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EveryDayTaskViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        EveryDayTaskViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Only one click source exists, so sourceId is not checked; clicks before a model is
            // set are dropped.
            viewModel.onRewardButtonClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EveryDayTaskViewModel viewModel = this.viewModel;
        // The icon's click listener and the list's layout manager are set only on a full refresh,
        // whether or not a model is set.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.mboundView10.setOnClickListener(mCallback1);
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView11, LayoutManagers.linear());
        }
        if (viewModel != null) {
            // All seven getters are called even when only one day changed; only texts whose bit is
            // set are applied.
            String[] dayTexts = {viewModel.getDay1Text(), viewModel.getDay2Text(), viewModel.getDay3Text(),
                    viewModel.getDay4Text(), viewModel.getDay5Text(), viewModel.getDay6Text(), viewModel.getDay7Text()};
            for (int i = 0; i < 7; i++) {
                // 2L<<i matches the bit onFieldChange gave that day: i=0 is 0x2 (field 15), i=6 is
                // 0x80 (field 21). The 0x2001 part makes a model swap or full refresh write every
                // day.
                if ((dirtyFlags & (0x2001L | 2L << i)) != 0) {
                    TextViewBindingAdapter.setText(dayViews[i], dayTexts[i]);
                }
            }
            if ((dirtyFlags & 0x2101L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.mboundView10, viewModel.getIcon());
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                // Wraps the count in fixed text; for example, getContinuousDays() of 3 gives
                // 已连续签到3天.
                TextViewBindingAdapter.setText(this.mboundView2, "已连续签到" + viewModel.getContinuousDays() + "天");
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                BindingAdapters.bindHeaderView(this.mboundView1, viewModel.getPullRefreshView());
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                BindingAdapters.bindFooterView(this.mboundView1, viewModel.getPushLoadMoreView());
            }
            // Bit 0x1000 comes from field 56, but the value is read through isLoading().
            if ((dirtyFlags & 0x3001L) != 0) {
                BindingAdapters.bindRefreshing(this.mboundView1, viewModel.isLoading());
            }
            if ((dirtyFlags & 0x2001L) != 0) {
                BindingAdapters.bindOnPullRefresh(this.mboundView1, viewModel.refreshCommand, null, viewModel.pullStateCommand);
                BindingAdapters.bindOnPushLoadMore(this.mboundView1, viewModel.loadMoreCommand, null, viewModel.pushStateCommand);
                BindingRecyclerViewAdapters.setAdapter(this.mboundView11, viewModel.itemBinding, viewModel.taskItems, null, null, null);
                this.mboundView12.setVariable(97, viewModel.getLoadingViewModel());
                this.mboundView13.setVariable(97, viewModel.getEmptyViewModel());
            }
        }
        // Runs even without a model, so the includes flush their own pending invalidation.
        executeBindingsOn(this.mboundView12);
        executeBindingsOn(this.mboundView13);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView12.hasPendingBindings() || this.mboundView13.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is part of every mask, so it alone rewrites every view once a model is set.
            mDirtyFlags = 0x2000L;
        }
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        requestRebind();
    }
}
