/*
 * Shows a non-cancelable update dialog bound to UpdateDialogViewModel. Each show() puts the view
 * model into a waiting-for-download state: progress at 0 and visible, retry visible, action and
 * close hidden.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;

import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.binding2.UpdateDialogBinding;
import neso.appstore.net.response.ResponseGetUpdate;

public class UpdateDialog {

    public Dialog dialog;
    private UpdateDialogViewModel viewModel;

    /**
     * The dialog, inflater and theme come from the current activity, so one must exist. Back press
     * and outside touches can't close the dialog.
     */
    public UpdateDialog(ResponseGetUpdate update) {

        dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog);
        UpdateDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_update, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        viewModel = new UpdateDialogViewModel(dialog);
        AppSettings.isHome.set(false);
        binding.setViewModel(viewModel);

    }

    public UpdateDialog show() {


        // The view model state is set after the dialog shows, so every call, including a repeat,
        // resets progress and buttons to the same waiting state.
        dialog.show();

        viewModel.setTitle(AppStore.getAppContext().getString(R.string.Waiting_for_download));
        viewModel.setTextColor(ContextCompat.getColor(AppStore.getAppContext(), R.color.black54));
        viewModel.setProgress(0);
        viewModel.setProgressVisible(true);
        viewModel.setActionVisible(false);
        viewModel.setRetryVisible(true);
        viewModel.setCloseVisible(false);

        return this;
    }

}
