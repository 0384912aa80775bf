/*
 * Declares the views of fragment_mine that code reaches by field, plus the view model slot.
 * inflate goes through DataBindingUtil, which finds the concrete binding for the layout id by way
 * of DataBinderMapper.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zsmc.answergold.R;

import neso.appstore.main.MineViewModel;

/**
 * Holds the mine tab's top image, the share row and the two agreement links.
 */
public abstract class AbstractMineBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgTop;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final TextView userAgreementText;
    @NonNull
    public final TextView privacyPolicyText;
    protected MineViewModel viewModel;

    /**
     * The child views arrive already found and cast; _localFieldCount is how many observable
     * objects the concrete binding may register.
     */
    protected AbstractMineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imgTop, LinearLayout shareLayout, TextView userAgreementText, TextView privacyPolicyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgTop = imgTop;
        this.shareLayout = shareLayout;
        this.userAgreementText = userAgreementText;
        this.privacyPolicyText = privacyPolicyText;
    }

    @NonNull
    public static AbstractMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot);
    }

    public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
