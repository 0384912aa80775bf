/*
 * Drives a confirmation dialog that asks the server to unlock more questions. The message is set
 * once in the constructor. confirmUnlock sends a signed request, and when the reply's result is
 * "1" the point and allowance values in AppSettings are overwritten from the response. On any
 * reply a RefreshEvent(0) is posted and the dialog is dismissed. If the request errors and emits
 * nothing, the dialog stays open and the settings are untouched.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.BaseViewModel;
import neso.appstore.AppSettings;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestExMoneyConfirm;
import neso.appstore.net.response.ResponseAdd;
import neso.appstore.util.Md5Util;

public class AddQuestionDialogViewModel extends BaseViewModel {

    private String messageText;

    private Dialog dialog;

    public AddQuestionDialogViewModel(Dialog dialog, String messageText) {
        this.dialog = dialog;
        setMessageText(messageText);
    }


    /**
     * The same session_id and time values go into both the signature map and the sent params, so
     * the two maps must change together or the sign will not match what is sent. The returned
     * Completable does nothing until it is subscribed.
     */
    private io.reactivex.Completable requestUnlock() {
        RequestExMoneyConfirm request = new RequestExMoneyConfirm();
        Map<String, String> signParams = new HashMap<>();
        signParams.put("session_id", request.session_id);
        signParams.put("time", request.time);
        String sign = Md5Util.getMD5(Md5Util.createLinkString(signParams) + "&key=YOUR_SIGN_KEY");
        request.sign = sign;
        Map<String, String> params = new HashMap<>();
        params.put("session_id", request.session_id);
        params.put("time", request.time);
        params.put("sign", sign);
        return ApiRequests.requestResponse(request, "dati/index/unlockQuestionApply/", params)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseAdd unlock = response.getObject(ResponseAdd.class);
                        // The four settings are replaced outright with the server's values, not
                        // added to, so the reply must carry the new totals.
                        AppSettings.points.set(unlock.user_point);
                        AppSettings.allowNum.set(unlock.allow_num);
                        AppSettings.nextAllowNum.set(unlock.next_allow_num);
                        AppSettings.nextNeedPoint.set(unlock.next_need_point);
                    }
                    // These two steps sit outside the result check, so a rejected unlock still
                    // refreshes listeners and closes the dialog.
                    EventBus.getDefault().post(new RefreshEvent(0));
                    dialog.dismiss();
                })
                .ignoreElements();
    }

    public void close() {
        dialog.dismiss();
    }

    public void confirmUnlock() {
        requestUnlock().subscribe();
    }

    public String getMessageText() {
        return messageText;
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
