/*
 * Keeps a hint dialog's text and close control in step with a HintViewModel. The model is watched
 * in observer slot 0. A whole-model change sets bit 0x1, a change to field 46 sets 0x2, and
 * invalidateAll sets 0x4. executeBindings rereads the hint text whenever any of these bits is set,
 * but attaches the close listener only on 0x4. The ad container and the go button are found by id
 * and handed to the parent class without any binding here.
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
import neso.appstore.ui.dialog.HintViewModel;

/**
 * Binds a HintViewModel to dialog_hint: the hint text (field 46) and the close view.
 */
public class DialogHintBinding extends HintBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ad container goes to slot 3 and reaches the parent as its FrameLayout.
        sViewsWithIds.put(R.id.ad_container, 3);
        // go_button goes to slot 4 and is passed to the parent as a plain View; nothing in this
        // binding sets its listener.
        sViewsWithIds.put(R.id.go_button, 4);
    }

    /**
     * Bit 0x1 is the view model, 0x2 its field 46 and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final TextView hintView;
    @NonNull
    private final View closeView;
    @Nullable
    private final View.OnClickListener mCallback1;

    public DialogHintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, hint text, close view, ad container and go button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (FrameLayout) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.hintView = (TextView) bindings[1];
        this.hintView.setTag(null);
        this.closeView = (View) bindings[2];
        this.closeView.setTag(null);
        setRootTag(root);
        // Source id 1 is the only one; handleClick always closes, whatever the id.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 reporting field 0 or 46 counts; everything else returns false and triggers
        // no pass.
        if (localFieldId != 0 || (fieldId != 0 && fieldId != 46)) {
            return false;
        }
        synchronized (this) {
            // Field 0 sets 0x1 and field 46 sets 0x2, so the two kinds of change stay
            // distinguishable even though both reread the text.
            mDirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((HintViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HintViewModel viewModel) {
        // Switches the slot 0 observer to the new model, or drops it when the model is null.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        HintViewModel viewModel = this.viewModel;
        // A click with no model attached is ignored.
        if (viewModel != null) {
            viewModel.close();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen under one lock so that a flag set mid-pass is not cleared
        // unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HintViewModel viewModel = this.viewModel;
        // Only a full invalidation attaches the listener; the listener looks up this.viewModel at
        // click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x7 covers all three bits; a null model writes null and empties the text.
            TextViewBindingAdapter.setText(this.hintView, viewModel != null ? viewModel.getHintText() : null);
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
