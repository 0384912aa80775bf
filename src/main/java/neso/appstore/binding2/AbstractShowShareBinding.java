package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Exposes the ad container frame and the two WeChat share buttons (chat and timeline). Subclasses
 * keep the ShowShareViewModel in viewModel and implement setViewModel.
 */
public abstract class AbstractShowShareBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.TextView btnShareFriend;
    @NonNull
    public final android.widget.TextView btnShareTimeline;
    protected neso.appstore.ui.dialog.ShowShareViewModel viewModel;

    protected AbstractShowShareBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout adContainer, android.widget.TextView btnShareFriend, android.widget.TextView btnShareTimeline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btnShareFriend = btnShareFriend;
        this.btnShareTimeline = btnShareTimeline;
    }
    public abstract void setViewModel(@Nullable neso.appstore.ui.dialog.ShowShareViewModel viewModel);
}
