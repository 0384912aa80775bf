/*
 * Abstract data-binding base for a dialog layout. A subclass constructor supplies the banner
 * FrameLayout, which is kept as a public final field. The subclass also implements setViewModel,
 * which stores the DayWithDrawApplyDialogViewModel in the protected viewModel field that its
 * binding code reads.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.DayWithDrawApplyDialogViewModel;

public abstract class DayWithDrawApplyDialogBinding extends ViewDataBinding {
	@NonNull
	public final FrameLayout bannerContainer;

	protected DayWithDrawApplyDialogViewModel viewModel;

	protected DayWithDrawApplyDialogBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bannerContainer = bannerContainer;
	}

	public abstract void setViewModel(@Nullable DayWithDrawApplyDialogViewModel viewModel);
}
