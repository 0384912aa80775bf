/*
 * Exposes AppSettings.bizhi to the main layout's binding, read once when the view model is
 * created, and leaves the EventBus when it is cleared.
 */
package neso.appstore.main;

import neso.appstore.AppSettings;
import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;

public class MainViewModel extends BaseViewModel {
    private int bizhi = AppSettings.bizhi.get();

    public int getBizhi() {
        return bizhi;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getInstance().unregister(this);
    }
}
