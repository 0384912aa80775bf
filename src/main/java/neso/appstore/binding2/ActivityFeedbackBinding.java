/*
 * Keeps the feedback screen's binding bookkeeping without binding any values. The view model is
 * stored for code that reads it, nothing is observed, and a pass only clears the pending flag. The
 * back and submit buttons are found through the id table and handed to the base class.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.add.FeedbackViewModel;

/**
 * Binds activity_feedback. Its views take no values from the view model, so a pass only clears
 * the pending state.
 */
public class ActivityFeedbackBinding extends FeedbackBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.submit_button, 2);
    }

    private long mDirtyFlags = -1;

    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 comes from the layout's tag, and 1 and 2 are the buttons from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable fields nothing is ever registered, so onFieldChange is never reached.
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((FeedbackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        // The model is not registered and no rebind is requested, so a later change to it redraws
        // nothing.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
