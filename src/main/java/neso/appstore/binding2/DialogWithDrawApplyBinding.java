/*
 * Binds the withdraw-apply dialog to a WithDrawApplyDialogViewModel. The constructor maps six
 * views, sends cancel and submit clicks through one handler, and passes the ad container up to
 * WithDrawDialogBinding. setViewModel observes the model in slot 0, so a change to it, its title
 * or its account text marks the binding dirty and requests a rebind. executeBindings then copies
 * both texts, or clears them when no model is set.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.WithDrawApplyDialogViewModel;

/**
 * dialog_with_draw_apply: slot 1 the title (field 91), slot 2 the account (92), slot 3 cancel,
 * slot 4 submit.
 */
public class DialogWithDrawApplyBinding extends WithDrawDialogBinding implements BindingClickListener.ClickHandler {

    /**
     * Maps the ad container's view id to binding slot 5, so mapBindings returns it in bindings[5]
     * next to the tagged views in slots 0 to 4; that is why six slots are requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ad_container, 5);
    }

    private final TextView titleView;
    private final TextView accountView;
    /**
     * Starts all-ones, but the constructor's invalidateAll replaces it with 0x2 at once; only
     * hasPendingBindings reads it, as zero or not.
     */
    private long mDirtyFlags = -1;

    public DialogWithDrawApplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogWithDrawApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for the view model.
        super(bindingComponent, root, 1, (FrameLayout) bindings[5]);
        this.titleView = (TextView) bindings[1];
        this.accountView = (TextView) bindings[2];
        ((View) bindings[3]).setOnClickListener(new BindingClickListener(this, 1));
        ((View) bindings[4]).setOnClickListener(new BindingClickListener(this, 2));
        // The click sources are 1 for cancel and 2 for submit, which handleClick tells apart; the
        // loop then clears the binding tags on slots 0 to 4, leaving the id-mapped slot 5 alone.
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is not checked because slot 0 is the only observed object; all three ids
        // set one bit because executeBindings rewrites both texts on any change.
        if (fieldId == 0 || fieldId == 91 || fieldId == 92) {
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
            setViewModel((WithDrawApplyDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WithDrawApplyDialogViewModel viewModel) {
        // Moves the slot-0 observer to the new model, or drops it on null, before storing it, so
        // the old model's changes stop arriving.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        WithDrawApplyDialogViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Source 1 is cancel; any other id, here 2 from submit, submits. A click before a model is
        // set does nothing.
        if (sourceId == 1) {
            viewModel.dismiss();
        } else {
            viewModel.submit();
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a change arriving during the text
            // updates sets a bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        WithDrawApplyDialogViewModel viewModel = this.viewModel;
        TextViewBindingAdapter.setText(titleView, viewModel != null ? viewModel.getTitle() : null);
        TextViewBindingAdapter.setText(accountView, viewModel != null ? viewModel.getAccountText() : null);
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
            // Assigns rather than ORs, but the rebind still rewrites both texts because
            // executeBindings ignores which bit is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
