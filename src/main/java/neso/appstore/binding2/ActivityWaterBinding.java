/*
 * Maps the water screen's seven id-tagged views into binding slots and passes them to the
 * WaterActivityViews constructor. It only stores whatever view model is set. No field of the view
 * model is observed or read, so each executeBindings pass just clears the dirty flag and leaves
 * the views as the view model last set them.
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

import neso.appstore.water.ActivityWaterViewModel;

/**
 * Binds activity_water. The view model sets the views itself, so nothing is bound from it.
 */
public class ActivityWaterBinding extends WaterActivityViews {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers are indexes into the array that mapBindings fills. The constructor reads
        // each view back by these same numbers, so changing a number here means changing its cast
        // there.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.award_hint, 2);
        sViewsWithIds.put(R.id.tree_image, 3);
        sViewsWithIds.put(R.id.water_days, 4);
        sViewsWithIds.put(R.id.watch_video_button, 5);
        sViewsWithIds.put(R.id.water_button, 6);
        sViewsWithIds.put(R.id.ad_container, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports work before the first pass. The
     * constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityWaterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityWaterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own order, not slot order: ad container 7, back
        // button 1, watch-video button 5, award hint 2, tree image 3, water button 6, day count 4.
        super(bindingComponent, root, 0, (FrameLayout) bindings[7], (View) bindings[1], (View) bindings[5],
                (TextView) bindings[2], (View) bindings[3], (TextView) bindings[6], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is registered and there is
        // nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((ActivityWaterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ActivityWaterViewModel viewModel) {
        this.viewModel = viewModel;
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
