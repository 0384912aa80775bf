/*
 * Shows a dialog that cannot be cancelled, half the display height and the full width. Its title,
 * message and single button text go into RuleDialogViewModel through setters that chain into show.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.binding2.AbstractRuleDialogBinding;

public class RuleDialog {
    /**
     * Built from the current activity during field initialization, so an activity must be current
     * when RuleDialog is constructed.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    private RuleDialogViewModel viewModel;
    public RuleDialog() {
        AbstractRuleDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()),R.layout.dialog_rule,null,false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Worked example: a display 1920 pixels tall gives a height of 960.
        lp.height = display.getHeight()/2;//设置高度
        lp.width = display.getWidth();//设置宽度
        dialog.getWindow().setAttributes(lp);
        this.viewModel = new RuleDialogViewModel(dialog);

        // Clears the home flag before the view model is bound; nothing here sets it back.
        AppSettings.isHome.set(false);
        binding.setViewModel(viewModel);
    }

    public RuleDialog setTitle(String title)
    {
        viewModel.setTitleText(title);
        return this;
    }
    public RuleDialog setContent(String content)
    {
        viewModel.setMessageText(content);
        // Setting the content also sets the view model's cancel action to null.
        viewModel.setCancelAction(null);
        return this;
    }
    public RuleDialog setButtonText(String text)
    {
        viewModel.setNeutralText(text);
        return this;
    }
    /**
     * Ends a chain such as new RuleDialog().setTitle(t).setContent(c).setButtonText(b).show().
     */
    public RuleDialog show() {
        this.dialog.show();
        return this;
    }
}
