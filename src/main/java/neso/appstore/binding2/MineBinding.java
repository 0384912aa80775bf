/*
 * Keeps a profile-style layout in step with a MineViewModel by recording pending work as bits in
 * mDirtyFlags. setViewModel and property-change callbacks from the model set those bits.
 * executeBindings takes and clears them, then rewrites only the views whose masks match. Clicks
 * travel from six BindingClickListener callbacks into handleClick, which reads the current model
 * at click time and calls the matching action. The constructor must store every view and callback
 * before its closing invalidateAll schedules the first pass.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.main.MineViewModel;

/**
 * Binds a MineViewModel to the user name and version texts and to one view that shows only while
 * bizhi is 0. It also wires six click targets.
 */
public class MineBinding extends AbstractMineBinding implements BindingClickListener.ClickHandler {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only img_top is found by id, into slot 9 of the ten-slot bindings array; slots 0 to 8
        // come from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_top, 9);
    }

    /**
     * Bits: 0x1 means the model was set or all its properties changed, 0x2 is field 94 (user
     * name), 0x4 is field 7 (bizhi), 0x8 is field 14 (version name), and 0x10 is a full
     * invalidation. The all-ones start value is replaced by 0x10 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    private final android.widget.TextView mboundView1;

    @NonNull
    private final android.widget.LinearLayout mboundView2;

    @NonNull
    private final android.widget.LinearLayout mboundView4;

    @NonNull
    private final android.widget.LinearLayout mboundView5;

    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Each callback carries the source id matching its name suffix, and handleClick switches on
     * that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public MineBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MineBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 gives one observed slot, slot 0, which setViewModel points at the view
        // model.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );

        // Binding tags are cleared once each view is held in a field.
        this.shareLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.userAgreementText.setTag(null);
        this.privacyPolicyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickListener(this, 5);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // This comes last so that all view fields and callbacks exist before the first pass is
        // scheduled.
        invalidateAll();
    }

    /**
     * Turns a property id from the view model into one dirty bit. Id 0 means every property
     * changed and marks the same bit as setViewModel. Any other unlisted id returns false and
     * marks nothing.
     */
    private boolean onChangeViewModel(MineViewModel ViewModel, int fieldId) {
        if (fieldId == 0
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 94
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 7
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 14
                ) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MineViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 97 is the only variable this layout accepts. Any other id returns false and leaves
        // the binding unchanged.
        boolean variableSet = true;
        if (97 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        // The property listener moves from the old model to the new one, so later changes reach
        // onChangeViewModel. Passing null only removes the listener.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 falls inside each read mask (0x15, 0x13 and 0x19), so all three values are
            // read again. It is outside 0x10, so the listeners are not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    // Dispatches clicks from the bound views to the view model by source id.
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is mCallback1, which sits on mboundView2; that view shows only while bizhi
            // is 0.
            case 1: {
                // localize variables for thread safety
                MineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model, the click is dropped; the same holds in every case below.
                if (viewModelJavaLangObjectNull) {



                    viewModel.openWithDraw();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showShareDialog();
                }
                break;
            }
            // Source 3 is mCallback3, which sits on mboundView4.
            case 3: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                MineViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openFeedback();
                }
                break;
            }
            // Source 4 is mCallback4, which sits on mboundView5.
            case 4: {
                // localize variables for thread safety
                MineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.contactQq();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                MineViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openServiceAgreement(1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                MineViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openServiceAgreement(2);
                }
                break;
            }
        }
        return;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView2Visibility = 0;
        java.lang.String viewModelVersionName = null;
        java.lang.String viewModelUserName = null;
        neso.appstore.main.MineViewModel viewModel = this.viewModel;
        boolean viewModelBizhiZero = false;
        int viewModelBizhi = 0;

        // 0x1f covers bits 0x1 to 0x10, so with none of them set no value is read. Example: if
        // only field 94 changes, the flags are 0x2, only the 0x13 branch matches, and only the
        // name text is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 = 0x10 | 0x4 | 0x1, so bizhi is read again on a full invalidation, a
            // new view model, or a change to field 7.
            if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModel != null) {
                            viewModelBizhi = viewModel.getBizhi();
                        }


                        // With a null view model bizhi stays 0, so mboundView2 is shown.
                        viewModelBizhiZero = viewModelBizhi == 0;
                    if((dirtyFlags & 0x15L) != 0) {
                        if(viewModelBizhiZero) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // visible only while bizhi is 0
                        mboundView2Visibility = ((viewModelBizhiZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x13 adds field 94 (bit 0x2) for the user name text.
            if ((dirtyFlags & 0x13L) != 0) {



                        if (viewModel != null) {
                            viewModelUserName = viewModel.getUserName();
                        }
            }
            // 0x19 adds field 14 (bit 0x8) for the version text.
            if ((dirtyFlags & 0x19L) != 0) {



                        if (viewModel != null) {
                            viewModelVersionName = viewModel.getVersionName();
                        }
            }
        }
        // Listeners are attached only on a full invalidation. They do not depend on the model,
        // because handleClick reads it when a click happens.
        if ((dirtyFlags & 0x10L) != 0) {

            // shareLayout opens the share dialog. userAgreementText and privacyPolicyText open
            // service agreements 1 and 2.
            this.shareLayout.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
            this.userAgreementText.setOnClickListener(mCallback5);
            this.privacyPolicyText.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // With a null model the name stays null, so the text view is cleared.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserName);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Example: if getBizhi() returns 3, viewModelBizhiZero is false and mboundView2
            // becomes GONE, which also makes its withdraw click unreachable.
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelVersionName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from any setViewModel, property change or invalidateAll until
            // executeBindings swaps the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned here, not ORed. 0x10 alone matches every mask in
            // executeBindings, so the next pass reads all values and attaches the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
