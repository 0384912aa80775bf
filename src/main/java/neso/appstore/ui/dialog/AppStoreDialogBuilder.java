/*
 * Builds the app's generic non-cancelable dialog from the dialog layout, with a view model that
 * holds the title, message, button texts and actions. Callers chain the with* setters, each of
 * which returns this, and finish with show().
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.zsmc.answergold.R;

import io.reactivex.functions.Action;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.binding2.DialogBinding;

public class AppStoreDialogBuilder {
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog);
    private AppStoreDialogViewModel viewModel;

    public AppStoreDialogBuilder() {

        DialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        viewModel = new AppStoreDialogViewModel(dialog);

        AppSettings.isHome.set(false);
        binding.setViewModel(viewModel);
    }

    public AppStoreDialogBuilder withMessage(String message) {
        viewModel.setMessage(message);
        return this;
    }

    public AppStoreDialogBuilder withCancelButton(String cancelText) {
        viewModel.setNegativeText(cancelText);
        // Passes a null action, so the negative button carries no callback of its own; only its
        // text is set.
        viewModel.setNegativeAction(null);
        return this;
    }

    /**
     * Stores the positive button's text and Action in the view model; a later call replaces both.
     */
    public AppStoreDialogBuilder withButton(String buttonText, Action action) {
        viewModel.setPositiveText(buttonText);
        viewModel.setPositiveAction(action);
        return this;
    }

    public AppStoreDialogBuilder withTitle(String title) {
        viewModel.setTitle(title);
        return this;
    }

    public AppStoreDialogBuilder show() {
        dialog.show();
        return this;
    }
}
