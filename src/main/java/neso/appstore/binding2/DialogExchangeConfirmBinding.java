/*
 * Binds an ExchangeConfirmDialogViewModel to a confirmation dialog that shows one message and
 * offers cancel and confirm. The constructor attaches both click listeners once, and handleClick
 * routes them to close or confirmExchange. setViewModel and onFieldChange only mark the binding
 * dirty. executeBindings rewrites the message from whichever model is current. A FrameLayout found
 * by id rather than by tag is handed to the parent as the banner container.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.generated.callback.BindingClickListener;
import neso.appstore.ui.dialog.ExchangeConfirmDialogViewModel;

/**
 * dialog_exchange_confirm: slot 1 the message (field 46), slot 2 cancel, slot 3 confirm.
 */
public class DialogExchangeConfirmBinding extends ExchangeConfirmDialogBinding implements BindingClickListener.ClickHandler {

    /**
     * Maps R.id.banner_container to slot 4 so that mapBindings puts that view in bindings[4], even
     * though the view has no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.banner_container, 4);
    }

    private final TextView messageView;
    private long mDirtyFlags = -1;

    public DialogExchangeConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 message, 2 cancel, 3 confirm, 4 banner container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogExchangeConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (FrameLayout) bindings[4]);
        this.messageView = (TextView) bindings[1];
        ((View) bindings[2]).setOnClickListener(new BindingClickListener(this, 1));
        ((View) bindings[3]).setOnClickListener(new BindingClickListener(this, 2));
        // Clears the binding tags of slots 0-3 only; slot 4 was found by id and keeps its tag.
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change to field 0 or 46 sets 0x1 whatever slot reported it; only slot 0 is ever
        // registered, so these reports come from the view model.
        if (fieldId == 0 || fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (97 == variableId) {
            setViewModel((ExchangeConfirmDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ExchangeConfirmDialogViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        ExchangeConfirmDialogViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Source 1 is the cancel view and 2 the confirm view, as attached in the constructor.
        if (sourceId == 1) {
            viewModel.close();
        } else {
            viewModel.confirmExchange();
        }
    }

    @Override
    protected void executeBindings() {
        // Clears the flags without testing them, because every pass rewrites the message; a null
        // model leaves the text empty.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ExchangeConfirmDialogViewModel viewModel = this.viewModel;
        TextViewBindingAdapter.setText(messageView, viewModel != null ? viewModel.getMessageText() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests no bits, so any nonzero value would do; this one makes
            // hasPendingBindings report true until the pass runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
