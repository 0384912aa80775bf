/*
 * Holds the three display strings of one withdrawal record row: amount, status and date. Each
 * setter stores its value and notifies the bound layout. WithDrawRecordViewModel fills one of
 * these for each server record.
 */
package neso.appstore.withdraw;

import neso.appstore.BaseViewModel;

public class ItemWithDrawRecordViewModel extends BaseViewModel {
    private String amountText;
    private String status;
    private String date;

    public String getAmountText() {
        return amountText;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
        notifyPropertyChanged(44);

    }

    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(72);
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(81);
    }

    /**
     * Empty because a record row has no state that depends on the network.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {

    }
}
