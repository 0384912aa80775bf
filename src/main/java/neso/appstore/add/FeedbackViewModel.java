/*
 * View model for the feedback page: showSubmitSuccess shows a long toast through the application
 * context, and onCleared removes this instance's EventBus subscriptions.
 */
package neso.appstore.add;

import debug.log.Logger;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.util.ToastUtil;

public class FeedbackViewModel extends BaseViewModel {

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    public void showSubmitSuccess() {
        ToastUtil.showLong(AppStore.getAppContext(), "提交反馈成功");
    }



    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unsubscribe(this);
        Logger.log(":onCleared");
    }
}
