/*
 * Binds the add-questions dialog to AddQuestionDialogViewModel. The message text comes from the
 * model, which is registered as observable field 0. The cancel and confirm views route taps
 * through handleClick to close or confirmUnlock. Separate dirty bits let a message change rewrite
 * only the text, while the click listeners are installed only on a full refresh.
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
import neso.appstore.ui.dialog.AddQuestionDialogViewModel;

/**
 * Binds dialog_add_question: slot 1 the message (field 46), slot 2 close(), slot 3
 * confirmUnlock(); ad_container 4 by id. Dirty bits: 0x1 new model or field 0, 0x2 message, 0x4
 * full refresh.
 */
public class DialogAddQuestionBinding extends AddQuestionDialogBinding implements BindingClickListener.ClickHandler {

    /**
     * Only the ad container is found by id; the message and the two buttons are layout-tagged
     * slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ad_container, 4);
    }

    /**
     * -1 sets every bit, so before any pass both the text branch and the listener branch would
     * run.
     */
    private long dirtyFlags = -1;
    private final TextView messageView;
    private final View cancelView;
    private final View confirmView;

    public DialogAddQuestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogAddQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the view model.
        super(bindingComponent, root, 1, (FrameLayout) bindings[4]);
        // Clears the root's layout tag before setRootTag stores this binding on it.
        root.setTag(null);
        messageView = (TextView) bindings[1];
        messageView.setTag(null);
        cancelView = (View) bindings[2];
        cancelView.setTag(null);
        confirmView = (View) bindings[3];
        confirmView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // Example: property 46 on slot 0 passes and sets 0x2. Any other property, or any slot
        // other than 0, returns false.
        if (index != 0 || (fieldId != 0 && fieldId != 46)) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 97) {
            setViewModel((AddQuestionDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddQuestionDialogViewModel viewModel) {
        // Moves the observable registration to the new model; null only drops the earlier one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        AddQuestionDialogViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Source ids come from the listeners made in executeBindings, 2 for cancel and 3 for
        // confirm; any id other than 2 confirms.
        if (sourceId == 2) {
            viewModel.close();
        } else {
            viewModel.confirmUnlock();
        }
    }

    @Override
    protected void executeBindings() {
        // Copied and cleared under the lock, so a change reported during this pass sets a fresh
        // bit for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: a message change leaves 0x2. Since 0x2 & 0x7 is nonzero, the text is reread;
        // since 0x2 & 0x4 is zero, the listeners are kept. After invalidateAll, 0x4 passes both
        // tests. A null model clears the text.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(messageView, viewModel == null ? null : viewModel.getMessageText());
        }
        // New listener objects are made only here, so the buttons respond only after a full
        // refresh such as the one the constructor's invalidateAll requests.
        if ((dirtyFlags & 0x4L) != 0) {
            cancelView.setOnClickListener(new BindingClickListener(this, 2));
            confirmView.setOnClickListener(new BindingClickListener(this, 3));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
