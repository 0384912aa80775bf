/*
 * Binds a TaskDialogViewModel to the task award dialog. It shows the model's bonus text, and a
 * click on the countdown view asks the model to close if ready. It extends ViewDataBinding
 * directly, so it holds the view model and the public adContainer and countdownView fields itself.
 * The model is observed in slot 0, and whole-model and bonus-text changes set separate dirty bits.
 * executeBindings rereads the text for any bit but attaches the listener only on a full refresh.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.TaskDialogViewModel;

/**
 * The task award dialog (dialog_task). Dirty bits: 0x1 new model, 0x2 bonusText (BR 45), 0x4 full
 * refresh.
 */
public class DialogTaskBinding extends ViewDataBinding implements BindingClickListener.ClickHandler {

    /**
     * Sends the ad container to slot 3, so it is found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ad_container, 3);
    }

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final TextView countdownView;
    @NonNull
    private final TextView mboundView2;
    private final View.OnClickListener mCallback1;
    @Nullable
    protected TaskDialogViewModel viewModel;
    private long mDirtyFlags = -1;

    public DialogTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, countdown, bonus text, ad container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model.
        super(bindingComponent, root, 1);
        this.adContainer = (FrameLayout) bindings[3];
        this.countdownView = (TextView) bindings[1];
        this.countdownView.setTag(null);
        ((View) bindings[0]).setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Source id 1 is the only one; handleClick ignores the id.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 reporting field 0 or 45 counts; anything else returns false.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 45)) {
            synchronized (this) {
                // Field 0 sets 0x1 and field 45 sets 0x2.
                mDirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((TaskDialogViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TaskDialogViewModel ViewModel) {
        // Moves the slot 0 observer to the new model before storing it, so the old model's changes
        // stop arriving.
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
        TaskDialogViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // closeIfReady decides for itself whether to close; with no model the click is
            // ignored.
            viewModel.closeIfReady();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under one lock so that a flag raised mid-pass causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskDialogViewModel viewModel = this.viewModel;
        // Any of the three bits rereads the bonus text; a null model clears it.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModel != null ? viewModel.getBonusText() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full refresh attaches the listener, which reads this.viewModel at click time.
            this.countdownView.setOnClickListener(mCallback1);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
