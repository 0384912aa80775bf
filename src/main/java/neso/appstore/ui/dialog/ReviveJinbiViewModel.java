package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class ReviveJinbiViewModel extends BaseViewModel {

    private String messageText;

    private Dialog dialog;

    private io.reactivex.functions.Action confirmAction;

    private io.reactivex.functions.Action cancelAction;

    public ReviveJinbiViewModel(Dialog dialog, String messageText) {
        this.dialog = dialog;
        setMessageText(messageText);
    }

    public String getMessageText() {
        return messageText;
    }

    public void onConfirm() {
        if (null != confirmAction) {
            try {
                confirmAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    public void onCancel() {
        if (null != cancelAction) {
            try {
                cancelAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    public void setConfirmAction(io.reactivex.functions.Action confirmAction) {
        this.confirmAction = confirmAction;
        notifyPropertyChanged(2);
    }

    public void setCancelAction(io.reactivex.functions.Action cancelAction) {
        this.cancelAction = cancelAction;
        notifyPropertyChanged(3);
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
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
