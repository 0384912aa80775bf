/*
 * Holds the share prompt's dialog and dismisses it when close is called, keeping no other state.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class ShowShareViewModel extends BaseViewModel {

    private Dialog dialog;

    public ShowShareViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public void close() {
        dialog.dismiss();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
