/*
 * Wires four text views of an agreement layout to a ServiceAgreementViewModel's click actions; no
 * view text comes from the model. A full invalidation attaches the four listeners. Each click goes
 * through BindingClickListener to handleClick, which reads the current model and calls
 * openAgreement(1), openAgreement(2), onPositive or onNegative. setViewModel re-registers the
 * model and sets bit 0x1, which executeBindings does not test, so a new model takes effect only
 * through handleClick's read at click time.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.ServiceAgreementViewModel;

public class ServiceAgreementBinding extends AbstractServiceAgreementBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // tv_title and four message views are found by id into slots 5 to 9. Slots 0 to 4 come
        // from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_msg1, 6);
        sViewsWithIds.put(R.id.tv_msg2, 7);
        sViewsWithIds.put(R.id.tv_msg4, 8);
        sViewsWithIds.put(R.id.tv_msg6, 9);
    }

    /**
     * Bits: 0x1 means the model was set or all its properties changed, and 0x2 is a full
     * invalidation. Only 0x2 causes work in executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ServiceAgreementBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ServiceAgreementBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 gives one observed slot for the view model. The nine text views go to the
        // parent's fields: slots 1 to 4 are tagged and slots 5 to 9 are found by id.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );

        // Binding tags are cleared on the four clickable views and on the root view once they are
        // stored.
        this.entCancelText.setTag(null);
        this.entCancelView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstAgreementText.setTag(null);
        this.secondAgreementText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback4 = new BindingClickListener(this, 4);
        // This comes last so that all four callbacks exist before the first pass attaches them.
        invalidateAll();
    }

    /**
     * Only id 0 (every property changed) is handled, and it marks 0x1. Any other property id
     * returns false.
     */
    private boolean onChangeViewModel(ServiceAgreementViewModel ViewModel, int fieldId) {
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
                return onChangeViewModel((ServiceAgreementViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 97 is the only variable accepted here. Any other id returns false.
        if (97 == variableId) {
            setViewModel((ServiceAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ServiceAgreementViewModel ViewModel) {
        // Only the observation and the flag change; executeBindings reads nothing from the new
        // model.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    // Dispatches clicks from the bound views to the view model by source id.
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is mCallback1, which sits on firstAgreementText.
            case 1: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                ServiceAgreementViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openAgreement(1);
                }
                break;
            }
            // Source 2 is mCallback2, which sits on secondAgreementText.
            case 2: {
                // localize variables for thread safety
                ServiceAgreementViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openAgreement(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ServiceAgreementViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onPositive();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ServiceAgreementViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onNegative();
                }
                break;
            }
        }
        return;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps changes made during this pass for a later
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners use nothing from the model, so they are set only after invalidateAll (0x2). A
        // flags value of just 0x1 from setViewModel does no work here.
        if ((dirtyFlags & 0x2L) != 0) {

            // entCancelText calls onNegative and entCancelView calls onPositive.
            this.entCancelText.setOnClickListener(mCallback4);
            this.entCancelView.setOnClickListener(mCallback3);
            // The two agreement texts open agreement 1 and agreement 2 in that order.
            this.firstAgreementText.setOnClickListener(mCallback1);
            this.secondAgreementText.setOnClickListener(mCallback2);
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
            // Any pending bits are replaced with 0x2, the only bit executeBindings acts on.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
