/*
 * Binds the answer screen layout to an AnswerViewModel. A new model, field 0 or any of eleven
 * named properties sets a bit in dirtyFlags. executeBindings takes and clears the mask, calls only
 * the getters whose bits are set, and writes nine text values and two VISIBLE/GONE states into the
 * views. On a full refresh it also attaches five click listeners. Clicks come back through
 * handleClick, which sends goldView to openExchangePage and the four option views to submitAnswer
 * with 1 through 4.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.main.AnswerViewModel;

import pl.droidsonroids.gif.GifImageView;

/**
 * Dirty bits: 0x1 new model or field 0, 0x2 goldText, 0x4 questionNumber, 0x8 rightCountText,
 * 0x10 streakText, 0x20 questionText, 0x40/0x80/0x100 optionA–C, 0x200 hasOptionC, 0x400
 * optionD, 0x800 hasOptionD, 0x1000 full refresh.
 */
public class FragmentAnswerBindingImpl extends FragmentAnswerBinding implements BindingClickListener.ClickHandler {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
        // ll_answer and gif_view are found by id into slots 10 and 11, which the constructor
        // passes to the base as llAnswer and gifView. Slots 0–9 are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.ll_answer, 10);
        sViewsWithIds.put(R.id.gif_view, 11);
	}

	// bit mask of the bindings that still have to be refreshed
	private long dirtyFlags = -1;
	/**
	 * These views have no public field in the base; only executeBindings writes to them.
	 */
	@NonNull
	private final ScrollView mboundView0;
	@NonNull
	private final TextView mboundView2;
	@NonNull
	private final TextView mboundView3;
	@NonNull
	private final TextView mboundView4;
	/**
	 * Listener source ids are 1 for goldView and 2 to 5 for optionA to optionD. executeBindings
	 * wires them to those views and handleClick decodes them.
	 */
	@Nullable
	private final View.OnClickListener mCallback4;
	@Nullable
	private final View.OnClickListener mCallback2;
	@Nullable
	private final View.OnClickListener mCallback1;
	@Nullable
	private final View.OnClickListener mCallback5;
	@Nullable
	private final View.OnClickListener mCallback3;

	/**
	 * Slot 0 is the only observed object, so any other index returns false.
	 */
	@Override
	protected boolean onFieldChange(int index, Object obj, int fieldId) {
		switch (index) {
			case 0 :
				return onChangeViewModel((AnswerViewModel) obj, fieldId);
		}
		return false;
	}
	/**
	 * A field id not listed returns false and nothing rebinds. Each property needs its own bit
	 * here and a matching mask in executeBindings().
	 */
	private boolean onChangeViewModel(AnswerViewModel viewModel, int fieldId) {
		// Field 0 sets the same bit as a new model, and every read mask in executeBindings
		// contains 0x1. It therefore re-reads every property, but it does not re-attach the
		// listeners.
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}else if (fieldId == 40) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}else if (fieldId == 54) {
			synchronized(this) {
					dirtyFlags |= 0x4L;
			}
			return true;
		}else if (fieldId == 57) {
			synchronized(this) {
					dirtyFlags |= 0x8L;
			}
			return true;
		}else if (fieldId == 12) {
			synchronized(this) {
					dirtyFlags |= 0x10L;
			}
			return true;
		}else if (fieldId == 55) {
			synchronized(this) {
					dirtyFlags |= 0x20L;
			}
			return true;
		}else if (fieldId == 60) {
			synchronized(this) {
					dirtyFlags |= 0x40L;
			}
			return true;
		}else if (fieldId == 61) {
			synchronized(this) {
					dirtyFlags |= 0x80L;
			}
			return true;
		}else if (fieldId == 62) {
			synchronized(this) {
					dirtyFlags |= 0x100L;
			}
			return true;
		}else if (fieldId == 63) {
			synchronized(this) {
					dirtyFlags |= 0x200L;
			}
			return true;
		}else if (fieldId == 64) {
			synchronized(this) {
					dirtyFlags |= 0x400L;
			}
			return true;
		}else if (fieldId == 65) {
			synchronized(this) {
					dirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Variable id 97 maps to setViewModel; any other id returns false, so the caller learns this
	 * layout has no such variable.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		switch(variableId) {
			case 97 :
				setViewModel((AnswerViewModel) variable);
				return true;
		}
		return false;
	}

	/**
	 * updateRegistration moves the slot-0 observer to the new model before the field changes, and
	 * bit 0x1 then makes executeBindings re-read every getter. With a null model all nine texts
	 * become null, and because both hasOption flags stay at their default false, optionCView and
	 * optionDView are hidden.
	 */
	@Override
	public void setViewModel(@Nullable AnswerViewModel viewModel) {
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(97);
		super.requestRebind();
	}

	public FragmentAnswerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings fills a 12-slot array, indexes 0 through 11, which the private constructor
		// consumes.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}
	/**
	 * The local field count of 1 reserves observer slot 0 for the view model.
	 */
	private FragmentAnswerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Text slots: 1 goldText, 2 questionNumber, 3 rightCountText, 4 streakText, 5 questionText,
		// 6–9 options A–D.
		super(bindingComponent, root, 1
            , (GifImageView) bindings[11]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
		this.mboundView0 = (ScrollView) bindings[0];
		// Each tag that mapBindings used to find a view is cleared, including the tags on views
		// held by the base class.
		this.mboundView0.setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (TextView) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView4 = (TextView) bindings[4];
		this.mboundView4.setTag(null);
		this.questionView.setTag(null);
		this.optionAView.setTag(null);
		this.optionBView.setTag(null);
		this.optionCView.setTag(null);
		this.optionDView.setTag(null);
		this.goldView.setTag(null);
		setRootTag(root);
		// listeners
		mCallback4 = new BindingClickListener(this, 4);
		mCallback2 = new BindingClickListener(this, 2);
		mCallback1 = new BindingClickListener(this, 1);
		mCallback5 = new BindingClickListener(this, 5);
		mCallback3 = new BindingClickListener(this, 3);
		// This replaces the initial -1 with 0x1000, so the first pass reads all getters and
		// attaches the five listeners.
		invalidateAll();
	}

	/**
	 * Option numbers are 1-based: source 2 (optionA) submits 1, 3 submits 2, 4 submits 3 and 5
	 * submits 4, while source 1 (goldView) opens the exchange page. this.viewModel is read per
	 * click, so a click with no model set is ignored.
	 */
	@Override
	public final void handleClick(int sourceId , View callbackArg_0) {
		switch(sourceId) {
		case 4: {
		AnswerViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.submitAnswer(3);
		}
		break;
		}
		case 2: {
		AnswerViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.submitAnswer(1);
		}
		break;
		}
		case 1: {
		AnswerViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.openExchangePage();
		}
		break;
		}
		case 5: {
		AnswerViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.submitAnswer(4);
		}
		break;
		}
		case 3: {
		AnswerViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.submitAnswer(2);
		}
		break;
		}
		}
	}

	/**
	 * The mask is copied and zeroed under the lock, so changes arriving mid-pass stay for the next
	 * pass. Worked case: field 62 alone sets 0x100. Only the 0x1101 masks match it, so getOptionC
	 * runs and optionCView's text is set. Its visibility mask 0x1201 does not contain 0x100, so
	 * the visibility is left as it was.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String viewModelStreakText = null;
		int viewModelHasOptionDViewVISIBLEViewGONE = 0;
		java.lang.String viewModelQuestionText = null;
		java.lang.String viewModelOptionA = null;
		java.lang.String viewModelOptionB = null;
		java.lang.String viewModelOptionC = null;
		java.lang.String viewModelOptionD = null;
		java.lang.String viewModelGoldText = null;
		java.lang.String viewModelRightCountText = null;
		int viewModelHasOptionCViewVISIBLEViewGONE = 0;
		java.lang.String viewModelQuestionNumber = null;
		neso.appstore.main.AnswerViewModel viewModel = this.viewModel;
		boolean viewModelHasOptionD = false;
		boolean viewModelHasOptionC = false;

		if ((dirtyFlags & 0x1fffL) != 0) {

				if ((dirtyFlags & 0x1011L) != 0) {

						if (viewModel != null) {
							// read viewModel.streakText
							viewModelStreakText = viewModel.getStreakText();
						}
				}
				if ((dirtyFlags & 0x1021L) != 0) {

						if (viewModel != null) {
							// read viewModel.questionText
							viewModelQuestionText = viewModel.getQuestionText();
						}
				}
				// 0x1801 = 0x1000|0x800|0x1, so visibility is re-read only on full refresh, new
				// model or field 65, not when the optionD text (0x400) changes. It maps to VISIBLE
				// or GONE, never INVISIBLE.
				if ((dirtyFlags & 0x1801L) != 0) {

						if (viewModel != null) {
							// read viewModel.hasOptionD
							viewModelHasOptionD = viewModel.getHasOptionD();
						}
					if((dirtyFlags & 0x1801L) != 0) {
						if(viewModelHasOptionD) {
								dirtyFlags |= 0x10000L;
						}
						else {
								dirtyFlags |= 0x8000L;
						}
					}

						// read viewModel.hasOptionD ? View.VISIBLE : View.GONE
						viewModelHasOptionDViewVISIBLEViewGONE = ((viewModelHasOptionD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
				}
				// Option C follows the same split as D: field 63 (0x200) drives its visibility and
				// field 62 (0x100) its text, and each is re-read only on its own bit, a new model
				// or a full refresh.
				if ((dirtyFlags & 0x1201L) != 0) {

						if (viewModel != null) {
							// read viewModel.hasOptionC
							viewModelHasOptionC = viewModel.getHasOptionC();
						}
					if((dirtyFlags & 0x1201L) != 0) {
						if(viewModelHasOptionC) {
								dirtyFlags |= 0x4000L;
						}
						else {
								dirtyFlags |= 0x2000L;
						}
					}

						// read viewModel.hasOptionC ? View.VISIBLE : View.GONE
						viewModelHasOptionCViewVISIBLEViewGONE = ((viewModelHasOptionC) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
				}
				if ((dirtyFlags & 0x1041L) != 0) {

						if (viewModel != null) {
							// read viewModel.optionA
							viewModelOptionA = viewModel.getOptionA();
						}
				}
				if ((dirtyFlags & 0x1401L) != 0) {

						if (viewModel != null) {
							// read viewModel.optionD
							viewModelOptionD = viewModel.getOptionD();
						}
				}
				// Example: 0x1003 = 0x1000|0x2|0x1, so goldText is re-read on full refresh, new
				// model or field 40.
				if ((dirtyFlags & 0x1003L) != 0) {

						if (viewModel != null) {
							// read viewModel.goldText
							viewModelGoldText = viewModel.getGoldText();
						}
				}
				if ((dirtyFlags & 0x1009L) != 0) {

						if (viewModel != null) {
							// read viewModel.rightCountText
							viewModelRightCountText = viewModel.getRightCountText();
						}
				}
				if ((dirtyFlags & 0x1081L) != 0) {

						if (viewModel != null) {
							// read viewModel.optionB
							viewModelOptionB = viewModel.getOptionB();
						}
				}
				if ((dirtyFlags & 0x1101L) != 0) {

						if (viewModel != null) {
							// read viewModel.optionC
							viewModelOptionC = viewModel.getOptionC();
						}
				}
				if ((dirtyFlags & 0x1005L) != 0) {

						if (viewModel != null) {
							// read viewModel.questionNumber
							viewModelQuestionNumber = viewModel.getQuestionNumber();
						}
				}
		}
		// Writes use the same masks as the reads, so a view whose bit is clear keeps its current
		// text instead of being set to the local null default.
		if ((dirtyFlags & 0x1005L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelQuestionNumber);
		}
		if ((dirtyFlags & 0x1009L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelRightCountText);
		}
		if ((dirtyFlags & 0x1011L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelStreakText);
		}
		if ((dirtyFlags & 0x1003L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.goldView, viewModelGoldText);
		}
		// Listeners attach only on a full refresh; replacing the model needs no re-attach, because
		// handleClick reads the current model at click time.
		if ((dirtyFlags & 0x1000L) != 0) {

			this.optionAView.setOnClickListener(mCallback2);
			this.optionBView.setOnClickListener(mCallback3);
			this.optionCView.setOnClickListener(mCallback4);
			this.optionDView.setOnClickListener(mCallback5);
			this.goldView.setOnClickListener(mCallback1);
		}
		if ((dirtyFlags & 0x1021L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.questionView, viewModelQuestionText);
		}
		if ((dirtyFlags & 0x1041L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.optionAView, viewModelOptionA);
		}
		if ((dirtyFlags & 0x1081L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.optionBView, viewModelOptionB);
		}
		if ((dirtyFlags & 0x1101L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.optionCView, viewModelOptionC);
		}
		// optionCView takes option 3's visibility (bit 0x200), and optionDView below takes
		// option 4's (0x800).
		if ((dirtyFlags & 0x1201L) != 0) {

			this.optionCView.setVisibility(viewModelHasOptionCViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0x1401L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.optionDView, viewModelOptionD);
		}
		if ((dirtyFlags & 0x1801L) != 0) {

			this.optionDView.setVisibility(viewModelHasOptionDViewVISIBLEViewGONE);
		}
	}
	@Override
	public boolean hasPendingBindings() {
		// Stays true until executeBindings has taken every set bit.
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
	@Override
	public void invalidateAll() {
		// Assigning 0x1000 drops other pending bits without loss, because every mask tested in
		// executeBindings includes 0x1000.
		synchronized(this) {
			dirtyFlags = 0x1000L;
		}
		requestRebind();
	}
}
