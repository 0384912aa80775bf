/*
 * View model holding the text of a pull-to-refresh header. Each set notifies data-binding
 * observers of that one property only.
 */
package neso.appstore.ui.refresh;

import neso.appstore.BaseViewModel;

public class PullRefreshViewModel extends BaseViewModel {

    private String refreshText;

    public String getRefreshText() {
        return refreshText;
    }

    public void setRefreshText(String refreshText) {
        this.refreshText = refreshText;
        // data-binding property id
        notifyPropertyChanged(27);
    }

    @Override
    public void onNetworkChanged(boolean available) {

    }
}
