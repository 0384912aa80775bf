/*
 * Passes the wrong-answer dialog's three id-mapped views to AnswerErrorDialogBinding and does
 * nothing more. No field is observed, setting the view model only stores it, and the binding never
 * has work pending. Clicks on these views are not wired here.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.ui.dialog.AnswerErrorDialogViewModel;

/**
 * Binds dialog_answer_error: revive_button 1, revive_icon 2 and continue_button 3 by id. The view
 * model offers nothing to bind.
 */
public class DialogAnswerErrorBinding extends AnswerErrorDialogBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.revive_button, 1);
        sViewsWithIds.put(R.id.revive_icon, 2);
        sViewsWithIds.put(R.id.continue_button, 3);
    }

    public DialogAnswerErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, and 1 to 3 filled by id from the map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogAnswerErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is ever registered, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3]);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 97) {
            setViewModel((AnswerErrorDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AnswerErrorDialogViewModel viewModel) {
        // Accepts null; the stored model is never read in this class.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, and invalidateAll below is empty, so a rebind request finds nothing to do.
        // The constructor does not call invalidateAll.
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
