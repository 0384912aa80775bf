/*
 * Binds the title bar to a TitleViewModel. The left icon goes on the back view, the title on a
 * TextView and the right icon on a second ImageView, while clicks on the two image views call
 * onLeftClick and onRightClick. setViewModel and whole-object change notifications set bit 0x1,
 * and a full invalidation sets 0x2. executeBindings swaps the bits out under the lock, redraws the
 * content when either bit is set and attaches the listeners only on the full pass.
 */
package neso.appstore.binding2;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.title.TitleViewModel;

/**
 * Binds the title layout: the left and right icons and the title from the view model, the left
 * view to onLeftClick and the right one to onRightClick.
 */
public class TitleBindingImpl extends TitleBinding implements BindingClickListener.ClickHandler {

    /**
     * -1 makes hasPendingBindings true before the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public TitleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: the LinearLayout root at 0, the back view at 1, the title
        // at 2 and the right icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private TitleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The back view at index 1 goes to the base class, which keeps it as backView.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[1]);
        this.backView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are what handleClick uses to tell the left click from the right one.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change on slot 0 is observed. Individual property ids return false,
        // so the icons and title refresh only on setViewModel or a property-0 notification.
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
        // 97 is the view model variable id; other ids return false.
        if (97 == variableId) {
            setViewModel((TitleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TitleViewModel ViewModel) {
        // Moves the change listener to the new model, so the old model's later notifications no
        // longer mark this binding dirty.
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
        TitleViewModel viewModel = this.viewModel;
        // With no model attached, a click does nothing.
        if (viewModel == null) return;
        // Any source id other than 1 is treated as the right icon, since only ids 1 and 2 are
        // created.
        if (sourceId == 1) {
            viewModel.onLeftClick();
        } else {
            viewModel.onRightClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleViewModel viewModel = this.viewModel;
        Drawable leftIcon = null;
        Drawable rightIcon = null;
        String title = null;
        // Both 0x1 and 0x2 need the getters. With a null model the locals stay null, which clears
        // both icons and the title.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            leftIcon = viewModel.getLeftIcon();
            rightIcon = viewModel.getRightIcon();
            title = viewModel.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backView.setImageDrawable(leftIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
            this.mboundView3.setImageDrawable(rightIcon);
        }
        // Listeners never change, so only the full pass (0x2) sets them. For example, a later
        // setViewModel sets just 0x1 and leaves the listeners in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backView.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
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
            // Assigns 0x2 outright, since the full pass covers both content and listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
