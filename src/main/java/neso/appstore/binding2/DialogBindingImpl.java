/*
 * Keeps a dialog made of a header, a body and two buttons in step with an AppStoreDialogViewModel.
 * setViewModel registers the model in observer slot 0 and marks it dirty, and onFieldChange sets
 * the same bit when the model reports a watched property. executeBindings then copies the four
 * strings into the text views. Button clicks come back through BindingClickListener into
 * handleClick, carrying the source id given at construction. mDirtyFlags is the only state these
 * paths share, and every access to it is under the instance lock.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.AppStoreDialogViewModel;

/**
 * Slots: 1 header (title, 82), 2 body (msg, 39), 3 negative button (negativeBtnText, 42; gone
 * while empty) calling onNegative, 4 positive button (positiveBtnText, 47) calling onPositive. Bit
 * 0x1 is the view model or one of its fields, 0x2 a full invalidation.
 */
public class DialogBindingImpl extends DialogBinding implements BindingClickListener.ClickHandler {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass can run.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public DialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, with no include layouts and no views found by id, so slots 0-4 are exactly
        // the tagged views picked up below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observable slots; only slot 0, the view model, is ever
        // registered.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view, once the view is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Source id 1 is attached to the negative button and 2 to the positive one in
        // executeBindings; handleClick branches on these ids.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Sets only bit 0x2, which executeBindings treats both as a text refresh (mask 0x3) and as
        // the signal to attach the click listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 means the whole model changed; the other four ids are the properties this layout
        // shows. Each of them sets the same 0x1, so all four texts are reread together. Any other
        // slot or field returns false and requests no rebind.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 82 || fieldId == 39 || fieldId == 42 || fieldId == 47)) {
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
            setViewModel((AppStoreDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AppStoreDialogViewModel ViewModel) {
        // Moves the slot 0 observer from the old model to the new one before the field is
        // replaced, so the old model's later changes no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports that variable 97, the only id setVariable accepts, has changed.
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Read once into a local so the null check and the call see the same model; with no model
        // the click is ignored.
        AppStoreDialogViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Every source id other than 1 goes to onPositive; only ids 1 and 2 are created here.
        if (sourceId == 1) {
            viewModel.onNegative();
        } else {
            viewModel.onPositive();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step, so a change flagged while the views are
        // being written schedules a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppStoreDialogViewModel viewModel = this.viewModel;
        String viewModelTitle = null;
        String viewModelMessage = null;
        String viewModelNegativeText = null;
        String viewModelPositiveText = null;
        // Runs for a model change (0x1) and for a full invalidation (0x2). With a null model all
        // four strings stay null, so the views are emptied rather than left stale.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                viewModelMessage = viewModel.getMessage();
                viewModelNegativeText = viewModel.getNegativeText();
                viewModelPositiveText = viewModel.getPositiveText();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNegativeText);
            // A null or empty negative label removes the button from the layout (GONE); any
            // non-empty label shows it.
            this.mboundView3.setVisibility(TextUtils.isEmpty(viewModelNegativeText) ? View.GONE : View.VISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPositiveText);
        }
        // Listeners are set only on a full invalidation. handleClick reads this.viewModel at click
        // time, so swapping the model needs no rewiring.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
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
