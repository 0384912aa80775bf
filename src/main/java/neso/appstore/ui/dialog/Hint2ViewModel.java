/*
 * Keeps a hint string for a dialog and dismisses that dialog on close. The constructor goes
 * through setHintText, so the bound view is notified of the initial text.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class Hint2ViewModel extends BaseViewModel {

    private String hintText;

    private Dialog dialog;

    public Hint2ViewModel(Dialog dialog, String hintText) {
        this.dialog = dialog;
        setHintText(hintText);
    }

    public void close() {
        dialog.dismiss();
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        notifyPropertyChanged(46);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
