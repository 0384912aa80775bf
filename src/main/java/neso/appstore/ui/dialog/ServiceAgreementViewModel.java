package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.Intent;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.serviceagreement.ServiceAgreementActivity;

public class ServiceAgreementViewModel extends BaseViewModel {

    private Dialog dialog;

    private io.reactivex.functions.Action confirmAction;

    private io.reactivex.functions.Action cancelAction;

    public ServiceAgreementViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public void openAgreement(int type) {
        Intent intent = new Intent(AppStore.getAppContext(), ServiceAgreementActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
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

    public void setConfirmText(String confirmText) {
        notifyPropertyChanged(42);
    }

    public void setMessageText(String messageText) {
        notifyPropertyChanged(47);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
