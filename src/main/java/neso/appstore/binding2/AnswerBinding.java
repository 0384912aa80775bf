/*
 * Abstract base for the answer-screen binding. It keeps the back button, title text and vertical
 * scrolling text view given by a subclass constructor. It also holds the view model field that the
 * subclass's setViewModel fills.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.paradoxie.autoscrolltextview.VerticalTextview;

import neso.appstore.answer.ActivityAnswerViewModel;

/**
 * Holds the answer screen's views that AnswerActivity and its view model touch.
 */
public abstract class AnswerBinding extends ViewDataBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final VerticalTextview scrollTextView;

    protected ActivityAnswerViewModel viewModel;

    /**
     * The subclass finds the views first; this constructor only runs the ViewDataBinding setup and
     * then stores them.
     */
    protected AnswerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View backButton, TextView titleText, VerticalTextview scrollTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.scrollTextView = scrollTextView;
    }

    public abstract void setViewModel(@Nullable ActivityAnswerViewModel viewModel);
}
