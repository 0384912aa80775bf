/*
 * Binds one dialog layout to a DayWithDrawApplyDialogViewModel. setViewModel, or a property change
 * reported by the model, sets bits in dirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, calls only the getters whose bits are set, and writes the results
 * into two TextViews. Two BindingClickListener instances send clicks on the other two TextViews
 * back through handleClick to the model's close and confirmWithdraw.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.DayWithDrawApplyDialogViewModel;

/**
 * Dirty bits: 0x1 new view model or field 0, 0x2 field 91 (titleText), 0x4 field 92
 * (accountText), 0x8 full refresh.
 */
public class DayWithDrawApplyDialogBindingImpl extends DayWithDrawApplyDialogBinding implements BindingClickListener.ClickHandler {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Only banner_container is looked up by id. It lands in slot 5 of the array that
		// mapBindings returns, and the constructor hands that slot to the base as bannerContainer.
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_container, 5);
	}

	// bit mask of the bindings that still have to be refreshed
	private long dirtyFlags = -1;
	/**
	 * Slots 0–4 hold the root LinearLayout and four TextViews: 1 shows titleText, 2 shows
	 * accountText, 3 calls close on click and 4 calls confirmWithdraw.
	 */
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final TextView mboundView1;
	@NonNull
	private final TextView mboundView2;
	@NonNull
	private final TextView mboundView3;
	@NonNull
	private final TextView mboundView4;
	@Nullable
	private final View.OnClickListener mCallback1;
	@Nullable
	private final View.OnClickListener mCallback2;

	/**
	 * The index is the observer slot; setViewModel registers slot 0, the only one, so any other
	 * index returns false.
	 */
	@Override
	protected boolean onFieldChange(int index, Object obj, int fieldId) {
		switch (index) {
			case 0 :
				return onChangeViewModel((DayWithDrawApplyDialogViewModel) obj, fieldId);
		}
		return false;
	}
	/**
	 * Returning true marks the binding dirty, while an unlisted field id returns false and nothing
	 * is redrawn. Each branch only ORs in a bit, so several changes before the next pass merge
	 * into one executeBindings run.
	 */
	private boolean onChangeViewModel(DayWithDrawApplyDialogViewModel viewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}else if (fieldId == 91) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}else if (fieldId == 92) {
			synchronized(this) {
					dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Variable id 97 is routed to setViewModel and any other id returns false; an object of the
	 * wrong type throws ClassCastException at the cast.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		switch(variableId) {
			case 97 :
				setViewModel((DayWithDrawApplyDialogViewModel) variable);
				return true;
		}
		return false;
	}

	/**
	 * updateRegistration moves the slot-0 observer from the old model to the new one, so later
	 * changes on the old model no longer reach onChangeViewModel. A null model leaves
	 * executeBindings writing null into both texts.
	 */
	@Override
	public void setViewModel(@Nullable DayWithDrawApplyDialogViewModel viewModel) {
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(97);
		super.requestRebind();
	}

	public DayWithDrawApplyDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private DayWithDrawApplyDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
            , (FrameLayout) bindings[5]
            );
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (TextView) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (TextView) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView4 = (TextView) bindings[4];
		this.mboundView4.setTag(null);
		setRootTag(root);
		// listeners
		mCallback1 = new BindingClickListener(this, 1);
		mCallback2 = new BindingClickListener(this, 2);
		// This replaces the field initializer's -1 with 0x8, so the first pass reads both getters
		// and attaches both click listeners.
		invalidateAll();
	}

	/**
	 * The source id is the one each BindingClickListener was built with. this.viewModel is read at
	 * click time, so a click while no model is set does nothing.
	 */
	@Override
	public final void handleClick(int sourceId , View callbackArg_0) {
		switch(sourceId) {
		case 2: {
		DayWithDrawApplyDialogViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.confirmWithdraw();
		}
		break;
		}
		case 1: {
		DayWithDrawApplyDialogViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.close();
		}
		break;
		}
		}
	}

	/**
	 * The flags are copied and zeroed under the lock, so a change that arrives while the views are
	 * being written leaves fresh bits for the next pass instead of being lost.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String viewModelAccountText = null;
		java.lang.String viewModelTitleText = null;
		neso.appstore.ui.dialog.DayWithDrawApplyDialogViewModel viewModel = this.viewModel;

		if ((dirtyFlags & 0xfL) != 0) {

				// 0xb = 0x8|0x2|0x1: titleText is re-read on full refresh, on a new model or field 0, or
				// on field 91. 0xd does the same for accountText with field 92.
				if ((dirtyFlags & 0xbL) != 0) {

						if (viewModel != null) {
							// read viewModel.titleText
							viewModelTitleText = viewModel.getTitleText();
						}
				}
				if ((dirtyFlags & 0xdL) != 0) {

						if (viewModel != null) {
							// read viewModel.accountText
							viewModelAccountText = viewModel.getAccountText();
						}
				}
		}
		if ((dirtyFlags & 0xbL) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleText);
		}
		if ((dirtyFlags & 0xdL) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAccountText);
		}
		// Listeners are attached only on a full refresh; swapping the model needs no re-attach
		// because handleClick looks the model up per click.
		if ((dirtyFlags & 0x8L) != 0) {

			this.mboundView3.setOnClickListener(mCallback1);
			this.mboundView4.setOnClickListener(mCallback2);
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
	/**
	 * Assigning 0x8 instead of OR-ing it drops other pending bits without loss, since every mask
	 * tested in executeBindings contains 0x8.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x8L;
		}
		requestRebind();
	}
}
