package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Exposes the container frame, the title text and the message text. Subclasses keep the
 * ShowShareViewModel in viewModel and implement setViewModel.
 */
public abstract class AbstractShowShareBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
    protected neso.appstore.ui.dialog.ShowShareViewModel viewModel;

    protected AbstractShowShareBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout frameLayout, android.widget.TextView titleText, android.widget.TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }
    public abstract void setViewModel(@Nullable neso.appstore.ui.dialog.ShowShareViewModel viewModel);
}
