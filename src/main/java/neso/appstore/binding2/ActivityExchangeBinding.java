/*
 * Binds the exchange screen to ExchangeViewModel without per-field tracking. setViewModel
 * registers the model as field 0, any relevant property change sets one dirty bit, and each pass
 * rewrites every text and resets the record list adapter. Each of the six option name views gets a
 * click listener in the constructor, carrying ids 1 to 6. handleClick passes that id to the
 * model's showExchangeDialog.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zsmc.answergold.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.exchange.ExchangeViewModel;
import neso.appstore.generated.callback.BindingClickListener;

/**
 * activity_exchange: slot 1 the coins (field 46), slot 2 the money (37), slots 3-8 the six option
 * names (85-90), each opening its exchange dialog, slot 9 the record list.
 */
public class ActivityExchangeBinding extends ViewDataBinding implements BindingClickListener.ClickHandler {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 10);
    }

    @NonNull
    public final View backButton;
    private final TextView coinText;
    private final TextView userMoney;
    /**
     * Index i holds the view from slot 3 + i.
     */
    private final TextView[] tabNames = new TextView[6];
    private final RecyclerView recordList;
    protected ExchangeViewModel viewModel;
    private long mDirtyFlags = -1;

    public ActivityExchangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 0 to 9 come from the layout's tags, and 10 is the back button from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityExchangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.backButton = (View) bindings[10];
        this.coinText = (TextView) bindings[1];
        this.userMoney = (TextView) bindings[2];
        for (int i = 0; i < 6; i++) {
            tabNames[i] = (TextView) bindings[3 + i];
            // Listeners are set once here because their ids never change; the first name view
            // sends 1 and the sixth sends 6.
            tabNames[i].setOnClickListener(new BindingClickListener(this, i + 1));
        }
        this.recordList = (RecyclerView) bindings[9];
        // The layout manager is set once here, while the adapter is set again on every pass.
        BindingRecyclerViewAdapters.setLayoutManager(recordList, LayoutManagers.linear());
        // Clears the binding tags on slots 0 to 9, which must all be views; slot 10 keeps its id.
        for (int i = 0; i < 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every accepted field sets the same bit, so one changed property rewrites all views; any
        // other field id returns false and starts no pass.
        if (fieldId == 0 || fieldId == 46 || fieldId == 37 || (fieldId >= 85 && fieldId <= 90)) {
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
            setViewModel((ExchangeViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ExchangeViewModel viewModel) {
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
        // A click before any model is set does nothing.
        if (viewModel != null) {
            viewModel.showExchangeDialog(sourceId);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are only cleared, never read, because every pass does the same full work.
            mDirtyFlags = 0;
        }
        ExchangeViewModel viewModel = this.viewModel;
        // With no model, the views keep whatever they last showed.
        if (viewModel == null) {
            return;
        }
        TextViewBindingAdapter.setText(coinText, viewModel.getCoinText());
        TextViewBindingAdapter.setText(userMoney, viewModel.getUserMoney());
        TextViewBindingAdapter.setText(tabNames[0], viewModel.getTab1Name());
        TextViewBindingAdapter.setText(tabNames[1], viewModel.getTab2Name());
        TextViewBindingAdapter.setText(tabNames[2], viewModel.getTab3Name());
        TextViewBindingAdapter.setText(tabNames[3], viewModel.getTab4Name());
        TextViewBindingAdapter.setText(tabNames[4], viewModel.getTab5Name());
        TextViewBindingAdapter.setText(tabNames[5], viewModel.getTab6Name());
        // records and recordItemBinding are read as fields of the model. The null arguments leave
        // adapter creation, item ids and view holders to the library.
        BindingRecyclerViewAdapters.setAdapter(recordList, viewModel.recordItemBinding, viewModel.records, null, null, null);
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
            // Any nonzero value marks a pending pass; the bit's value is not read later.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
