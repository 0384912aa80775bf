/*
 * Drives an update dialog from an UpdateDialogViewModel: title text and colour, a download
 * progress button, an install progress bar, and retry and close controls. setViewModel registers
 * the model in slot 0, and onFieldChange sets the single model bit for any watched field.
 * executeBindings then reapplies every property at once. Retry clicks go to onRefresh and close
 * clicks to dismiss, both looked up on the current model when clicked, and the listeners are
 * attached only on a full invalidation.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.UpdateDialogViewModel;
import neso.appstore.ui.download.DownloadProgressButton;

/**
 * Slots: 1 title (statusDesc 70, colour 71), 2 download progress (progress 48, progressInfo 49,
 * shown by 66), 3 install progress (shown by 67), 4 retry (11) calling onRefresh, 5 close (shown
 * by the view model's full change) calling dismiss. Bit 0x1 is the view model or one of its
 * fields, 0x2 a full invalidation.
 */
public class DialogUpdateBinding extends UpdateDialogBinding implements BindingClickListener.ClickHandler {

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final DownloadProgressButton mboundView2;
    @NonNull
    private final ProgressBar mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public DialogUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, all found by tag, with no ids or include layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private DialogUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (DownloadProgressButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Source 1 is attached to the retry view and 2 to the close view in executeBindings.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 or any of the seven watched properties sets 0x1. Because one bit covers them
        // all, a progress tick such as field 48 also reapplies the title, the colour and all four
        // visibilities.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 70 || fieldId == 71 || fieldId == 48
                || fieldId == 49 || fieldId == 66 || fieldId == 67 || fieldId == 11)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((UpdateDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable UpdateDialogViewModel ViewModel) {
        // Moves the slot 0 observer from the old model to the new one before the field is
        // replaced.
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
        UpdateDialogViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Any source id other than 1 dismisses.
        if (sourceId == 1) {
            viewModel.onRefresh();
        } else {
            viewModel.dismiss();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears under the lock, so a change flagged during the pass is kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpdateDialogViewModel viewModel = this.viewModel;
        // With a null model nothing is written, so the views keep what the last model set rather
        // than being cleared.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModel.getTitle());
            this.mboundView1.setTextColor(viewModel.getTextColor());
            // The progress button takes both its percentage and its label from the model.
            this.mboundView2.setProgressPercent(viewModel.getProgress());
            this.mboundView2.setText(viewModel.getMessage());
            // Each flag maps true to VISIBLE and false to GONE, so hidden controls take no layout
            // space.
            this.mboundView2.setVisibility(viewModel.isProgressVisible() ? View.VISIBLE : View.GONE);
            this.mboundView3.setVisibility(viewModel.isActionVisible() ? View.VISIBLE : View.GONE);
            this.mboundView4.setVisibility(viewModel.isRetryVisible() ? View.VISIBLE : View.GONE);
            this.mboundView5.setVisibility(viewModel.isCloseVisible() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Set only on 0x2; click routing reads this.viewModel later, so a new model needs no
            // new listeners.
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
