/*
 * Holds the title, message and two button labels for a generic two-button dialog, plus an optional
 * Action for each button. Each setter stores its value and notifies data binding. onNegative and
 * onPositive run the matching Action if one is set, then dismiss the dialog. An Action must be set
 * before its button is pressed, since a null Action only dismisses.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import neso.appstore.BaseViewModel;

public class AppStoreDialogViewModel extends BaseViewModel {

    private String message;

    private String negativeText;

    private String positiveText;

    private String title;

    private Dialog dialog;

    private io.reactivex.functions.Action negativeAction;

    private io.reactivex.functions.Action positiveAction;

    public AppStoreDialogViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every branch dismisses the dialog. An Action that throws an Exception is printed and
     * swallowed rather than passed to the caller, and the dialog still closes.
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
     * Follows the same rule as onNegative, using the positive Action.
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
     * Replacing an Action takes effect on the next button press; there is no way to clear one
     * except by passing null.
     */
    public void setNegativeAction(io.reactivex.functions.Action negativeAction) {
        this.negativeAction = negativeAction;
        notifyPropertyChanged(2);
    }

    public void setPositiveAction(io.reactivex.functions.Action positiveAction) {
        this.positiveAction = positiveAction;
        notifyPropertyChanged(3);
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(39);
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        notifyPropertyChanged(42);
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        notifyPropertyChanged(47);
    }

    public void setTitle(String title) {
        this.title = title;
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
