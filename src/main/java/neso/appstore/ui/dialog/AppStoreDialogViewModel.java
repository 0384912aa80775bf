package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class AppStoreDialogViewModel extends BaseViewModel {

    private String titleText;

    private String confirmText;

    private String messageText;

    private String neutralText;

    private Dialog dialog;

    private io.reactivex.functions.Action confirmAction;

    private io.reactivex.functions.Action cancelAction;

    public AppStoreDialogViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getNeutralText() {
        return neutralText;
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

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        notifyPropertyChanged(39);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        notifyPropertyChanged(42);
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
        notifyPropertyChanged(47);
    }

    public void setNeutralText(String neutralText) {
        this.neutralText = neutralText;
        notifyPropertyChanged(82);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
