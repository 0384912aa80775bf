/*
 * Binds a share dialog to a ShowShareViewModel for one purpose: slot 1 gets a click listener that
 * calls close on the current model. The model is stored but never observed, since there are zero
 * observable slots and onFieldChange always returns false, so no property change ever triggers a
 * rebind. The only binding work is attaching that listener after invalidateAll. The ad container
 * and the two share text views are found by id and passed to the parent for other code to use.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.ShowShareViewModel;

/**
 * Binds dialog_showshare: slot 1 closes through the view model; the ad container and the two share
 * buttons (slots 2-4, by id) are wired by ShareDialog.
 */
public class DialogShowshareBinding extends AbstractShowShareBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2-4 follow the order in which the constructor passes these views to the parent:
        // container, friend button, timeline button.
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.btn_share_friend, 3);
        sViewsWithIds.put(R.id.btn_share_timeline, 4);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final View mboundView1;
    @Nullable
    private final View.OnClickListener mCallback1;

    public DialogShowshareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogShowshareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because the model is never registered for change tracking.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((ShowShareViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ShowShareViewModel ViewModel) {
        // Only stores the model and requests no rebind: executeBindings reads nothing from it, and
        // handleClick reads the field when a click happens.
        this.viewModel = ViewModel;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        ShowShareViewModel viewModel = this.viewModel;
        // With no model the click is ignored.
        if (viewModel != null) {
            viewModel.close();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only bit ever set, by invalidateAll, so the listener is attached on the first
        // pass and after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
