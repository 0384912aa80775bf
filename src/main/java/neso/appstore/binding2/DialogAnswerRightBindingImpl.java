/*
 * Binds the right-answer dialog to AnswerRightDialogViewModel. The model is registered as
 * observable field 0, each relevant property change sets its own dirty bit, and executeBindings
 * rewrites only the texts those bits cover. The double and next buttons are passed up by id and
 * get no listeners here.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.ui.dialog.AnswerRightDialogViewModel;

/**
 * Binds dialog_answer_right: slot 1 the streak (field 13), slot 2 the award (45); double_button 3
 * and next_button 4 by id. Dirty bits: 0x1 new model or field 0, 0x2 streak, 0x4 award, 0x8 full.
 */
public class DialogAnswerRightBindingImpl extends DialogAnswerRightBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.double_button, 3);
        sViewsWithIds.put(R.id.next_button, 4);
    }

    /**
     * -1 sets every bit, so the first pass would refresh both texts. The constructor's
     * invalidateAll replaces it with 0x8, which has the same effect.
     */
    private long dirtyFlags = -1;
    private final TextView continueView;
    private final TextView awardView;

    public DialogAnswerRightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 and 2 the layout-tagged texts, 3 and 4 the buttons from the id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogAnswerRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[3], (View) bindings[4]);
        root.setTag(null);
        continueView = (TextView) bindings[1];
        continueView.setTag(null);
        awardView = (TextView) bindings[2];
        awardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // Maps the property id to a bit: 0 to 0x1, 13 to 0x2, 45 to 0x4, and anything else to 0. A
        // bit of 0, or a slot other than 0, makes the call return false.
        long bit = fieldId == 0 ? 0x1L : fieldId == 13 ? 0x2L : fieldId == 45 ? 0x4L : 0;
        if (index != 0 || bit == 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 97) {
            setViewModel((AnswerRightDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AnswerRightDialogViewModel viewModel) {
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
    protected void executeBindings() {
        // Copied and cleared under the lock, so a change reported during this pass sets a fresh
        // bit for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AnswerRightDialogViewModel vm = viewModel;
        // 0xb is 0x1, 0x2 and 0x8: a new model, a streak change or a full refresh. Example: a
        // property 45 change leaves only 0x4, and 0x4 & 0xb is zero, so the continue text is
        // skipped.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(continueView, vm == null ? null : vm.getContinueText());
        }
        // 0xd is 0x1, 0x4 and 0x8, so the award text follows the award bit, and a streak change
        // alone leaves it unchanged. A null model clears it.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(awardView, vm == null ? null : vm.getAwardText());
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
