/*
 * Holds the display text of one exchange record row, its amount and its time, and notifies bound
 * views when either setter runs.
 */
package neso.appstore.exchange;

import neso.appstore.BaseViewModel;

/**
 * @Description 兑换记录
 */
public class ItemExchangeRecordViewModel extends  BaseViewModel{

    /**
     * Both are preformatted strings that ExchangeViewModel fills in.
     */
    private String numText;
    private String dateText;

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    public String getNumText() {
        return numText;
    }

    public String getDateText() {
        return dateText;
    }

    public void setNumText(String numText) {
        this.numText = numText;
        notifyPropertyChanged(43);
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
        notifyPropertyChanged(81);
    }
}
