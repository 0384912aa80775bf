/*
 * Base binding for a withdraw-record screen. It keeps the root ConstraintLayout, a title TextView
 * and a RecyclerView passed in by the subclass, plus a WithDrawRecordViewModel field. setViewModel
 * is abstract, so the subclass decides how a new model is observed and when the list is bound
 * again.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class AbstractWithDrawRecordBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    protected neso.appstore.withdraw.WithDrawRecordViewModel viewModel;

    protected AbstractWithDrawRecordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.support.constraint.ConstraintLayout rootLayout, android.widget.TextView titleText, android.support.v7.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable neso.appstore.withdraw.WithDrawRecordViewModel viewModel);
}
