/*
 * Abstract binding for the answer screen layout. A subclass constructor supplies the GIF view, the
 * answer container and six TextViews, all held as public final fields. The subclass also
 * implements setViewModel, which stores an AnswerViewModel in viewModel. The static inflate
 * methods inflate R.layout.fragment_answer through DataBindingUtil and cast the result to this
 * type.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.main.AnswerViewModel;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the answer screen's views; optionAView to optionDView show the question's options A to D.
 */
public abstract class FragmentAnswerBinding extends ViewDataBinding {
	@NonNull
	public final GifImageView gifView;
	@NonNull
	public final LinearLayout llAnswer;
	/**
	 * The subclass writes goldText into goldView and questionText into questionView, and gives
	 * goldView a click listener as well.
	 */
	@NonNull
	public final TextView goldView;
	@NonNull
	public final TextView questionView;
	@NonNull
	public final TextView optionAView;
	@NonNull
	public final TextView optionBView;
	@NonNull
	public final TextView optionCView;
	@NonNull
	public final TextView optionDView;

	protected AnswerViewModel viewModel;

	protected FragmentAnswerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, GifImageView gifView, LinearLayout llAnswer, TextView goldView, TextView questionView, TextView optionAView, TextView optionBView, TextView optionCView, TextView optionDView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.gifView = gifView;
		this.llAnswer = llAnswer;
		this.goldView = goldView;
		this.questionView = questionView;
		this.optionAView = optionAView;
		this.optionBView = optionBView;
		this.optionCView = optionCView;
		this.optionDView = optionDView;
	}

	/**
	 * Delegates with whatever default component DataBindingUtil currently holds.
	 */
	@NonNull
	public static FragmentAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * root and attachToRoot go unchanged to the inflater, so with attachToRoot false the view is
	 * inflated but not added to root.
	 */
	@Deprecated
	@NonNull
	public static FragmentAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// The result is of this class only while R.layout.fragment_answer is bound to it.
		return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_answer, root, attachToRoot, bindingComponent);
	}

	public abstract void setViewModel(@Nullable AnswerViewModel viewModel);
}
