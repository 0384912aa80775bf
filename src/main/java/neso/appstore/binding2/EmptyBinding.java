/*
 * Shows an EmptyViewModel's icon, title and text in a root LinearLayout and forwards root clicks
 * to the model. setViewModel observes the model in slot 0 and sets bit 0x1. executeBindings reads
 * the flags once and refreshes all four views on 0x1 or 0x2. It attaches the click listener only
 * on a full invalidation, which the constructor's invalidateAll guarantees comes first.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.empty.EmptyViewModel;

/**
 * Binds the empty layout: icon, title and text, shown only while the view model is visible; a
 * click runs performClick. Bit 0x1 is the view model (every change comes as field 0), 0x2 a full
 * invalidation.
 */
public class EmptyBinding extends ViewDataBinding implements BindingClickListener.ClickHandler {

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private EmptyViewModel viewModel;

    public EmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, no includes and no id-only views: root, icon, title and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private EmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each mapped view's binding tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Created once and reused; the root receives it in the first executeBindings after
        // invalidateAll, not here.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (field 0) on slot 0 counts; a notification for a single
        // property id returns false and leaves the views unchanged.
        if (localFieldId == 0 && fieldId == 0) {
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
            setViewModel((EmptyViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable EmptyViewModel ViewModel) {
        // Swaps the slot-0 observer to the new model before storing it, so the previous model's
        // changes no longer mark this binding dirty.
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
        EmptyViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A click with no model set is dropped.
            viewModel.performClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means changes made while the views update land
            // in the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyViewModel viewModel = this.viewModel;
        boolean viewModelVisible = false;
        Drawable viewModelIcon = null;
        String viewModelTitle = null;
        String viewModelText = null;
        // 0x3 covers both a model change and a full invalidation. With no model the defaults
        // apply: the root is GONE, the icon null and both texts cleared. Example: dirtyFlags 0x1
        // refreshes these four views but skips the listener below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelVisible = viewModel.isVisible();
                viewModelIcon = viewModel.getIcon();
                viewModelTitle = viewModel.getTitle();
                viewModelText = viewModel.getText();
            }
            this.mboundView0.setVisibility(viewModelVisible ? View.VISIBLE : View.GONE);
            this.mboundView1.setImageDrawable(viewModelIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelText);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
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
            // Replaces any pending bits; 0x2 alone still updates every view because
            // executeBindings tests 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
