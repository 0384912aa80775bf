package neso.appstore.add;

import app.log.AppLog;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.event.AppEventBus;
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
        // Unsubscribes this model from the default event bus once it is cleared.
        AppEventBus.getDefault().unsubscribe(this);
        AppLog.log(":onCleared");
    }
}
