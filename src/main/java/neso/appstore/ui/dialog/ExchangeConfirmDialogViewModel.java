/*
 * Backs the dialog that confirms exchanging points for money. The constructor renders the cost and
 * the option name from the exchange config. confirmExchange sends a signed request for that
 * option's type_id. On result "1" the point balance is replaced with the server's user_point. On
 * any reply, RefreshEvent(0) is posted and the dialog is dismissed.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestExMoneyConfirm;
import neso.appstore.net.response.ResponseExMoney;
import neso.appstore.net.response.ResponseExMoneyConfirm;
import neso.appstore.util.Md5Util;

public class ExchangeConfirmDialogViewModel extends BaseViewModel {

    private String messageText;

    private Dialog dialog;

    private ResponseExMoney.ExchangeConf exchangeConf;

    public ExchangeConfirmDialogViewModel(Dialog dialog, ResponseExMoney.ExchangeConf exchangeConf) {
        this.dialog = dialog;
        this.exchangeConf = exchangeConf;
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("你将消耗");
        // num is scaled by 10000 and cast to int, which drops any fraction instead of rounding.
        // For example, 0.5 shows 5000 and 1.25 shows 12500.
        messageBuilder.append((int)(exchangeConf.num*10000.0));
        messageBuilder.append("金币兑换");
        messageBuilder.append(exchangeConf.name);
        setMessageText(messageBuilder.toString());
    }


    /**
     * The signature covers session_id, time and type_id, the same three values sent alongside it,
     * so the two maps must stay in step.
     */
    private io.reactivex.Completable requestExchange() {
        RequestExMoneyConfirm request = new RequestExMoneyConfirm();
        request.type_id = exchangeConf.type;
        Map<String, String> signParams = new HashMap<>();
        signParams.put("session_id", request.session_id);
        signParams.put("time", request.time);
        signParams.put("type_id", request.type_id + "");
        String sign = Md5Util.getMD5(Md5Util.createLinkString(signParams) + "&key=YOUR_SIGN_KEY");
        request.sign = sign;
        Map<String, String> params = new HashMap<>();
        params.put("session_id", request.session_id);
        params.put("time", request.time);
        params.put("type_id", request.type_id + "");
        params.put("sign", sign);
        return ApiRequests.requestResponse(request, "index/money/exMoneyConfirm/", params)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseExMoneyConfirm confirm = response.getObject(ResponseExMoneyConfirm.class);
                        AppSettings.points.set(confirm.user_point);
                    }
                    // These steps are outside the result check, so a rejected exchange still
                    // closes the dialog. A request that errors without a reply leaves it open.
                    EventBus.getDefault().post(new RefreshEvent(0));
                    dialog.dismiss();
                })
                .ignoreElements();
    }

    public void close() {
        dialog.dismiss();
    }

    public void confirmExchange() {
        // Subscribing is what starts the request; each call sends a fresh, separately signed
        // request.
        requestExchange().subscribe();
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
