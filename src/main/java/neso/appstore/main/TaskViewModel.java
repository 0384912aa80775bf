/*
 * Holds an EmptyViewModel and hides it when onNetworkChanged reports a connection; a lost
 * connection leaves it as it is. When the view model is cleared, it clears that model and leaves
 * the EventBus.
 */
package neso.appstore.main;

import debug.log.Logger;
import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;

public class TaskViewModel extends BaseViewModel {

    private EmptyViewModel emptyViewModel;

    public TaskViewModel() {
        new LoadingViewModel();
        emptyViewModel = new EmptyViewModel();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        Logger.debug("connect:" + isConnected);
        if(isConnected){
            emptyViewModel.setVisible(false);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        emptyViewModel.clear();
        EventBus.getInstance().unregister(this);
    }
}
