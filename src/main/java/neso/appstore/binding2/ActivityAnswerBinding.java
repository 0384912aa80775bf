/*
 * Keeps the answer screen's texts and option visibility in step with ActivityAnswerViewModel.
 * setViewModel registers the model as observable field 0, and each property change reaches
 * onFieldChange, which sets that property's dirty bit so the base class schedules a pass.
 * executeBindings then rewrites only the views whose own bit, the model bit or the full-refresh
 * bit is set. Clicks on the withdraw, buy and option views come back through BindingClickListener
 * to handleClick, which forwards them to the model current at click time.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.zsmc.answergold.R;

import neso.appstore.answer.ActivityAnswerViewModel;
import neso.appstore.generated.callback.BindingClickListener;

/**
 * Binds activity_answer. Slots: 1 points, 2 withdraw, 3 streak, 4 question number, 5 right count,
 * 6 allowed count, 7 buy, 8 question, 9-12 options 1-4; by id back_button 13, title_text 14,
 * scroll_text_view 15. Dirty bits: 0x1 new model or field 0, then one bit per field in FIELDS
 * order from 0x2, 0x4000 full refresh.
 */
public class ActivityAnswerBinding extends AnswerBinding implements BindingClickListener.ClickHandler {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.title_text, 14);
        sViewsWithIds.put(R.id.scroll_text_view, 15);
    }
    /**
     * Index i here owns dirty bit 0x2 << i; for example, 55 (the question text) sits at index 5
     * and owns bit 0x40.
     */
    private static final int[] FIELDS = {40, 12, 54, 57, 4, 55, 60, 61, 62, 63, 64, 65};
    private static final long FULL = 0x4000L;

    /**
     * All bits start set; the constructor's invalidateAll replaces them with FULL.
     */
    private long dirtyFlags = -1;
    private final TextView[] views = new TextView[13];

    public ActivityAnswerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 16 slots: the numbered views from the layout's tags, and 13 to 15 from
        // the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ActivityAnswerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[13], (TextView) bindings[14], (VerticalTextview) bindings[15]);
        root.setTag(null);
        // Slots 1 to 12 become views[1] to views[12] with their binding tags cleared; views[0]
        // stays unused.
        for (int i = 1; i <= 12; i++) {
            views[i] = (TextView) bindings[i];
            views[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // The view model is the only object ever registered, and it is field 0.
        if (index != 0) {
            return false;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == fieldId) {
                synchronized (this) {
                    // For example, fieldId 57 is FIELDS[3], so 0x2 << 3 gives 0x10 and only the
                    // right-count text is redone.
                    dirtyFlags |= 0x2L << i;
                }
                return true;
            }
        }
        // Field 0 means the whole model changed, so the model bit makes every value below be read
        // again.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 97) {
            setViewModel((ActivityAnswerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ActivityAnswerViewModel viewModel) {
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
        ActivityAnswerViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 2) {
            viewModel.openWithdraw();
        } else if (sourceId == 7) {
            viewModel.showBuyDialog();
        } else {
            // The option views carry ids 9 to 12, so a click on id 11, for example, submits choice
            // 3.
            viewModel.submitChoice(sourceId - 8);
        }
    }

    /**
     * field must be listed in FIELDS, since the loop has no bound of its own. For 63 it finds
     * index 9 and tests FULL, 0x1 and 0x400.
     */
    private boolean dirty(long dirtyFlags, int field) {
        int i = 0;
        while (FIELDS[i] != field) {
            i++;
        }
        return (dirtyFlags & (FULL | 0x1L | (0x2L << i))) != 0;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null model empties every text and hides the third and fourth options and the withdraw
        // entry.
        ActivityAnswerViewModel vm = viewModel;
        if (dirty(dirtyFlags, 40)) TextViewBindingAdapter.setText(views[1], vm == null ? null : vm.getPoints());
        if (dirty(dirtyFlags, 12)) TextViewBindingAdapter.setText(views[3], vm == null ? null : vm.getContinueText());
        if (dirty(dirtyFlags, 54)) TextViewBindingAdapter.setText(views[4], vm == null ? null : vm.getQuestionNumber());
        if (dirty(dirtyFlags, 57)) TextViewBindingAdapter.setText(views[5], vm == null ? null : vm.getRightText());
        if (dirty(dirtyFlags, 4)) TextViewBindingAdapter.setText(views[6], vm == null ? null : vm.getAllowCountText());
        if (dirty(dirtyFlags, 55)) TextViewBindingAdapter.setText(views[8], vm == null ? null : vm.getQuestionContent());
        if (dirty(dirtyFlags, 60)) TextViewBindingAdapter.setText(views[9], vm == null ? null : vm.getOption1());
        if (dirty(dirtyFlags, 61)) TextViewBindingAdapter.setText(views[10], vm == null ? null : vm.getOption2());
        if (dirty(dirtyFlags, 62)) TextViewBindingAdapter.setText(views[11], vm == null ? null : vm.getOption3());
        if (dirty(dirtyFlags, 63)) views[11].setVisibility(vm != null && vm.hasThirdOption() ? View.VISIBLE : View.GONE);
        if (dirty(dirtyFlags, 64)) TextViewBindingAdapter.setText(views[12], vm == null ? null : vm.getOption4());
        if (dirty(dirtyFlags, 65)) views[12].setVisibility(vm != null && vm.hasFourthOption() ? View.VISIBLE : View.GONE);
        if ((dirtyFlags & (FULL | 0x1L)) != 0) {
            // status (69) is read once: the withdraw entry shows only while bizhi was 0.
            views[2].setVisibility(vm != null && vm.getStatus() == 0 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & FULL) != 0) {
            // Listeners are attached only on a full pass; because handleClick reads the model at
            // click time, they need no renewal when the model changes.
            for (int id : new int[]{2, 7, 9, 10, 11, 12}) {
                views[id].setOnClickListener(new BindingClickListener(this, id));
            }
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
            // Assigns rather than ORs, so pending field bits are dropped; FULL covers them anyway.
            dirtyFlags = FULL;
        }
        requestRebind();
    }
}
