/*
 * Abstract data-binding base for the watering screen. A concrete subclass passes in seven views,
 * which are exposed as public final fields for the activity to use, and implements setViewModel to
 * attach an ActivityWaterViewModel.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import neso.appstore.water.ActivityWaterViewModel;

/**
 * Holds the watering screen's views. waterButton is the styled text inside the clickable
 * watchVideoButton.
 */
public abstract class WaterActivityViews extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final View backButton;
    /**
     * Kept as a plain View, so only click handling and other View-level calls are available on it.
     */
    @NonNull
    public final View watchVideoButton;
    @NonNull
    public final TextView awardHint;
    /**
     * Typed as View, so callers get no image-specific setters without a cast.
     */
    @NonNull
    public final View treeImage;
    @NonNull
    public final TextView waterButton;
    @NonNull
    public final TextView waterDays;

    protected ActivityWaterViewModel viewModel;

    /**
     * Assigns the views as given; the subclass supplies them in the order of this parameter list.
     */
    protected WaterActivityViews(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, View backButton, View watchVideoButton, TextView awardHint, View treeImage,
            TextView waterButton, TextView waterDays) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.watchVideoButton = watchVideoButton;
        this.awardHint = awardHint;
        this.treeImage = treeImage;
        this.waterButton = waterButton;
        this.waterDays = waterDays;
    }

    /**
     * Accepts null, which detaches the model.
     */
    public abstract void setViewModel(@Nullable ActivityWaterViewModel viewModel);
}
