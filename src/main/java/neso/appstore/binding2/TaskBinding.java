/*
 * Holds the tab host, its tab widget, its content frame and a pager for a task layout, all exposed
 * through the parent's fields. It binds nothing from the view model. Its dirty flags only record
 * that a pass is pending, and executeBindings just clears them.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.main.TaskViewModel;

public class TaskBinding extends AbstractTaskBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The platform tabs and tabcontent ids and pager1 are found by id into slots 1 to 3. Slot
        // 0 is the tagged TabHost root.
        sViewsWithIds.put(android.R.id.tabs, 1);
        sViewsWithIds.put(android.R.id.tabcontent, 2);
        sViewsWithIds.put(R.id.pager1, 3);
    }

    private long mDirtyFlags = -1;

    public TaskBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in total: the TabHost plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TaskBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.support.v4.view.ViewPager) bindings[3]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TabWidget) bindings[1]
                , (android.widget.TabHost) bindings[0]
        );

        // Only the TabHost carries a binding tag to clear.
        this.tabHost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x1 when every property changes. Only hasPendingBindings looks at the flags afterwards.
     */
    private boolean onChangeViewModel(TaskViewModel ViewModel, int fieldId) {
        if (fieldId == 0
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TaskViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (97 == variableId) {
            setViewModel((TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TaskViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass. After it, hasPendingBindings returns false until
        // the next invalidation or change.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only marks a pass as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
