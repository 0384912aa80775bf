/*
 * Shows a RuleDialogViewModel's title, message, neutral and confirm texts in four text views and
 * sends clicks back as onCancel or onConfirm. setViewModel and property changes from the model set
 * bits in mDirtyFlags. executeBindings takes those bits and rewrites only the texts whose mask
 * matches. A full invalidation also attaches the two click listeners. handleClick reads the model
 * when a click happens, so clicks go to whichever model is current.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.RuleDialogViewModel;

public class RuleDialogBinding extends AbstractRuleDialogBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no included layouts and no views found only by id, so all five slots (0 to 4)
        // come from binding tags.
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 means the model was set or all its properties changed, 0x2 is field 82 (neutral),
     * 0x4 is field 39 (title), 0x8 is field 47 (message), 0x10 is field 42 (confirm), and 0x20 is
     * a full invalidation. The all-ones start value is replaced by 0x20 in the constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public RuleDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RuleDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 gives one observed slot, slot 0, for the view model.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.confirmView.setTag(null);
        this.messageView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.neutralView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        // handleClick maps source id 1 to onCancel and source id 2 to onConfirm.
        mCallback1 = new BindingClickListener(this, 1);
        // This runs after both callbacks exist, because the first pass attaches them.
        invalidateAll();
    }

    /**
     * Maps a property id of the view model to the bit of the text it feeds. Any unlisted id
     * returns false and marks nothing.
     */
    private boolean onChangeViewModel(RuleDialogViewModel ViewModel, int fieldId) {
        if (fieldId == 0
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 82
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 39
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 47
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 42
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RuleDialogViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 97 is the only variable accepted here. Any other id returns false.
        if (97 == variableId) {
            setViewModel((RuleDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RuleDialogViewModel ViewModel) {
        // The listener is registered on the new model. Bit 0x1 lies in all four text masks, so
        // every text is read again.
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
            case 1: {
                // localize variables for thread safety
                RuleDialogViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model, the click is dropped.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                RuleDialogViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onConfirm();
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
        java.lang.String viewModelConfirmText = null;
        java.lang.String viewModelMessageText = null;
        java.lang.String viewModelNeutralText = null;
        neso.appstore.ui.dialog.RuleDialogViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleText = null;

        // 0x3f is the union of all the bits, and each inner mask is 0x21 plus one property bit.
        // Example: if field 47 changes, the flags are 0x8, only 0x29 matches, and only
        // getMessageText is called and messageView rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {



                if ((dirtyFlags & 0x23L) != 0) {
                        if (viewModel != null) {
                            viewModelNeutralText = viewModel.getNeutralText();
                        }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                        if (viewModel != null) {
                            viewModelTitleText = viewModel.getTitleText();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                        if (viewModel != null) {
                            viewModelMessageText = viewModel.getMessageText();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            viewModelConfirmText = viewModel.getConfirmText();
                        }
                }





            }
        // On a full invalidation only, confirmView gets mCallback2 (onConfirm) and messageView
        // gets mCallback1 (onCancel). titleView and neutralView get no listener.
        if ((dirtyFlags & 0x20L) != 0) {

            this.confirmView.setOnClickListener(mCallback2);
            this.messageView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With a null model each text stays null, which clears the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmView, viewModelConfirmText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, viewModelMessageText);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleText);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.neutralView, viewModelNeutralText);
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
            // 0x20 matches every mask, so the next pass reads all four texts and attaches the
            // listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
