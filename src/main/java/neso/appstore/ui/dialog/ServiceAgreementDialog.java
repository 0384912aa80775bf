/*
 * Shows a full-screen dialog that cannot be cancelled over the activity passed in. Its two buttons
 * get their text and actions on ServiceAgreementViewModel through chained setters, and show
 * displays it.
 */
package neso.appstore.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zsmc.answergold.R;

import io.reactivex.functions.Action;

import neso.appstore.AppSettings;
import neso.appstore.binding2.AbstractServiceAgreementBinding;

public class ServiceAgreementDialog {
    public Dialog dialog;
    private ServiceAgreementViewModel viewModel;
    /**
     * Uses the passed activity for the window, the inflater and the display size, so nothing here
     * depends on AppStore's current activity.
     */
    public ServiceAgreementDialog(Activity act) {
        dialog = new Dialog(act, R.style.dialog_transparent);
        AbstractServiceAgreementBinding binding = DataBindingUtil.inflate(LayoutInflater.from(act),R.layout.dialog_service_agreement,null,false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = act.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Height and width both equal the display's, so the window covers the whole screen.
        lp.height = display.getHeight();//设置高度
        lp.width = display.getWidth();//设置宽度
        dialog.getWindow().setAttributes(lp);
        this.viewModel = new ServiceAgreementViewModel(dialog);
        // Clears the home flag, as the other dialogs in this package do.
        AppSettings.isHome.set(false);
        binding.setViewModel(viewModel);
    }

    /**
     * The text and action become the view model's negative text and negative action.
     */
    public ServiceAgreementDialog setLeftButton(String text, Action action)
    {
        viewModel.setNegativeText(text);
        viewModel.setNegativeAction(action);
        return this;
    }
    /**
     * The text and action become the view model's positive text and positive action.
     */
    public ServiceAgreementDialog setRightButton(String text, Action action)
    {
        viewModel.setPositiveText(text);
        viewModel.setPositiveAction(action);
        return this;
    }

    /**
     * The dialog ignores back presses and outside touches, so closing it is left to code that
     * calls dismiss.
     */
    public ServiceAgreementDialog show() {
        this.dialog.show();
        return this;
    }
}
