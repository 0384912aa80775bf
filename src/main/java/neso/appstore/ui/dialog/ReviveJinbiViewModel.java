/*
 * Backs a confirm dialog with one message and two buttons, each with an optional Action. Pressing
 * either button runs its Action if one is set, then dismisses the dialog.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class ReviveJinbiViewModel extends BaseViewModel {

    private String messageText;

    private Dialog dialog;

    private io.reactivex.functions.Action negativeAction;

    private io.reactivex.functions.Action positiveAction;

    public ReviveJinbiViewModel(Dialog dialog, String messageText) {
        this.dialog = dialog;
        // Going through setMessageText rather than the field means the binding is notified of the
        // first message.
        setMessageText(messageText);
    }

    public String getMessageText() {
        return messageText;
    }

    /**
     * An Exception from the Action is printed and not rethrown, and the dialog closes anyway. A
     * null Action only closes it.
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

    /**
     * The latest Action set wins; setting null returns the button to dismiss-only.
     */
    public void setNegativeAction(io.reactivex.functions.Action negativeAction) {
        this.negativeAction = negativeAction;
        notifyPropertyChanged(2);
    }

    public void setPositiveAction(io.reactivex.functions.Action positiveAction) {
        this.positiveAction = positiveAction;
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
