/*
 * Declares the radio group and the free tab button of activity_main, plus the view model slot that
 * a concrete subclass fills; finding the views and binding values is left to that subclass.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import neso.appstore.main.MainViewModel;

/**
 * The main screen's bottom tabs: the radio group and the free tab, which shows only while the view
 * model's position is 0.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbFree;

    protected MainViewModel viewModel;

    /**
     * _localFieldCount is the number of observables the subclass may register; the views arrive
     * already found.
     */
    protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RadioGroup radioGroup, RadioButton rbFree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
        this.rbFree = rbFree;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
