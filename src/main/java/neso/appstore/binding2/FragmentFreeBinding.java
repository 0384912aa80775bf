/*
 * Abstract holder for the free tab's views, each a public final field the fragment drives
 * directly, plus the FreeViewModel that subclasses bind through setModel. A subclass maps the
 * layout and passes every view through the single constructor.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paradoxie.autoscrolltextview.VerticalTextview;

import neso.appstore.main.FreeViewModel;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the free tab's views: eight task rows, the coins, active and action texts and the
 * scrolling list of users' exchanges.
 */
public abstract class FragmentFreeBinding extends ViewDataBinding {
    @NonNull
    public final GifImageView gifView;
    @NonNull
    public final LinearLayout llExchangelist;
    @NonNull
    public final ConstraintLayout llFree1;
    /**
     * Declared in the order 1, 3, 4, 6, 8, 2, 5, 7 rather than by number; the constructor takes
     * them in that same order.
     */
    @NonNull
    public final LinearLayout task1Layout, task3Layout, task4Layout, task6Layout, task8Layout, task2Layout, task5Layout, task7Layout;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final TextView activeTextView;
    @NonNull
    public final TextView tvExchangeActive;
    @NonNull
    public final VerticalTextview tvExchangelist;
    @NonNull
    public final TextView coinsText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView todayActiveTextView;
    /**
     * Same task order as the layouts: 1, 3, 4, 6, 8, 2, 5, 7.
     */
    @NonNull
    public final TextView task1Reward, task3Reward, task4Reward, task6Reward, task8Reward, task2Reward, task5Reward, task7Reward;
    @NonNull
    public final TextView tvWater;

    protected FreeViewModel viewModel;

    /**
     * Arguments are positional and many share a type, so swapping two LinearLayout or TextView
     * arguments compiles but wires the wrong view. Callers must follow the declared order: the
     * gif, exchange list and free views, then layouts 1, 3, 4, 6, 8, 2, 5, 7, then the title and
     * texts, then the rewards in that same task order, then tvWater.
     */
    protected FragmentFreeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            GifImageView gifView, LinearLayout llExchangelist, ConstraintLayout llFree1,
            LinearLayout task1Layout, LinearLayout task3Layout, LinearLayout task4Layout, LinearLayout task6Layout,
            LinearLayout task8Layout, LinearLayout task2Layout, LinearLayout task5Layout, LinearLayout task7Layout,
            LinearLayout llTitle, TextView activeTextView, TextView tvExchangeActive, VerticalTextview tvExchangelist,
            TextView coinsText, TextView actionText, TextView todayActiveTextView,
            TextView task1Reward, TextView task3Reward, TextView task4Reward, TextView task6Reward,
            TextView task8Reward, TextView task2Reward, TextView task5Reward, TextView task7Reward, TextView tvWater) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gifView = gifView;
        this.llExchangelist = llExchangelist;
        this.llFree1 = llFree1;
        this.task1Layout = task1Layout;
        this.task3Layout = task3Layout;
        this.task4Layout = task4Layout;
        this.task6Layout = task6Layout;
        this.task8Layout = task8Layout;
        this.task2Layout = task2Layout;
        this.task5Layout = task5Layout;
        this.task7Layout = task7Layout;
        this.llTitle = llTitle;
        this.activeTextView = activeTextView;
        this.tvExchangeActive = tvExchangeActive;
        this.tvExchangelist = tvExchangelist;
        this.coinsText = coinsText;
        this.actionText = actionText;
        this.todayActiveTextView = todayActiveTextView;
        this.task1Reward = task1Reward;
        this.task3Reward = task3Reward;
        this.task4Reward = task4Reward;
        this.task6Reward = task6Reward;
        this.task8Reward = task8Reward;
        this.task2Reward = task2Reward;
        this.task5Reward = task5Reward;
        this.task7Reward = task7Reward;
        this.tvWater = tvWater;
    }

    /**
     * The setter is named setModel although the field is viewModel, so callers bind through
     * setModel.
     */
    public abstract void setModel(@Nullable FreeViewModel model);
}
