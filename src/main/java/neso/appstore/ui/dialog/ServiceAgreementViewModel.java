/*
 * Backs a service-agreement dialog. openAgreement launches ServiceAgreementActivity with the given
 * type, while the two buttons run optional Actions and then dismiss the dialog. An Action that
 * throws is logged, and the dialog still closes.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.content.Intent;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.serviceagreement.ServiceAgreementActivity;

public class ServiceAgreementViewModel extends BaseViewModel {

    private Dialog dialog;

    private io.reactivex.functions.Action negativeAction;

    private io.reactivex.functions.Action positiveAction;

    public ServiceAgreementViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The activity is started from the application context rather than an Activity, and Android
     * refuses such a start without FLAG_ACTIVITY_NEW_TASK. The type is passed as the int extra
     * "type", and the dialog stays open underneath.
     */
    public void openAgreement(int type) {
        Intent intent = new Intent(AppStore.getAppContext(), ServiceAgreementActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    /**
     * A null Action only dismisses; otherwise the Action runs first, and any Exception it throws
     * is printed before the dialog closes.
     */
    public void onNegative() {
        if (null != negativeAction) {
            try {
                negativeAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Same handling as onNegative, using the positive Action.
     */
    public void onPositive() {
        if (null != positiveAction) {
            try {
                positiveAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    public void setNegativeAction(io.reactivex.functions.Action negativeAction) {
        this.negativeAction = negativeAction;
        notifyPropertyChanged(2);
    }

    public void setPositiveAction(io.reactivex.functions.Action positiveAction) {
        this.positiveAction = positiveAction;
        notifyPropertyChanged(3);
    }

    public void setNegativeText(String negativeText) {
        notifyPropertyChanged(42);
    }

    public void setPositiveText(String positiveText) {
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
