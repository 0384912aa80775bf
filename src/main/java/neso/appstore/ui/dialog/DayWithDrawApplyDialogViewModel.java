/*
 * Backs the confirmation dialog for a daily withdrawal to a payment account. The constructor
 * builds the title from the withdraw config's name and the account line from the account string.
 * confirmWithdraw sends a signed apply request with the config's type, pay_type 0, and the account
 * and name. When the reply's result is "1", the point balance is replaced by the server's
 * user_point. On any reply, RefreshEvent(0) is posted and the dialog is dismissed.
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
import neso.appstore.net.request.RequestWithDrawApply;
import neso.appstore.net.response.ResponseExMoneyConfirm;
import neso.appstore.net.response.ResponseWithDraw;
import neso.appstore.util.Md5Util;

public class DayWithDrawApplyDialogViewModel extends BaseViewModel {

    private Dialog dialog;

    private String titleText;

    private String accountText;

    private ResponseWithDraw.DayWithdrawConf withdrawConf;

    private String account;
    private String accountName;

    /**
     * withdrawConf must be non-null because its name is read here. For example, a name of "10元"
     * gives the title "你将提现10元". A null account shows as "null" after the label.
     */
    public DayWithDrawApplyDialogViewModel(Dialog dialog, ResponseWithDraw.DayWithdrawConf withdrawConf, String account, String accountName) {
        this.dialog = dialog;
        this.withdrawConf = withdrawConf;
        this.account = account;
        this.accountName = accountName;
        StringBuilder builder = new StringBuilder();
        builder.append("你将提现");
        builder.append(withdrawConf.name);
        setTitleText(builder.toString());

        StringBuilder accountBuilder = new StringBuilder();
        accountBuilder.append("支付宝账号：");
        accountBuilder.append(account);
        setAccountText(accountBuilder.toString());
    }


    /**
     * The type_id comes from the config given at construction, so a different withdrawal option
     * needs a new view model.
     */
    private io.reactivex.Completable requestWithdraw() {
        RequestWithDrawApply request = new RequestWithDrawApply();
        request.type_id = withdrawConf.type;
        request.apply_acount = account;
        request.apply_name = accountName;
        // pay_type is fixed at 0, and it is both signed and sent as "0".
        request.pay_type = 0;

        // account and name are sent but not part of the signature
        Map<String, String> signParams = new HashMap<>();
        signParams.put("session_id", request.session_id);
        signParams.put("time", request.time);
        signParams.put("type_id", request.type_id + "");
        signParams.put("pay_type", request.pay_type + "");
        // Only session_id, time, type_id and pay_type are covered by the sign, so adding a field
        // to the signature map also requires adding it to params.
        String sign = Md5Util.getMD5(Md5Util.createLinkString(signParams) + "&key=YOUR_SIGN_KEY");
        request.sign = sign;
        Map<String, String> params = new HashMap<>();
        params.put("session_id", request.session_id);
        params.put("time", request.time);
        params.put("type_id", request.type_id + "");
        params.put("pay_type", request.pay_type + "");
        params.put("sign", sign);
        // The key is sent exactly as spelled here; changing the spelling changes which field the
        // server receives.
        params.put("apply_acount", account);
        params.put("apply_name", accountName);
        return ApiRequests.requestResponse(request, "index/money/withdrawDayApply/", params)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseExMoneyConfirm confirm = response.getObject(ResponseExMoneyConfirm.class);
                        AppSettings.points.set(confirm.user_point);
                    }
                    // Because these steps sit outside the result check, a rejected withdrawal
                    // still refreshes listeners and closes the dialog. Only an error with no reply
                    // leaves the dialog open.
                    EventBus.getDefault().post(new RefreshEvent(0));
                    dialog.dismiss();
                })
                .ignoreElements();
    }

    public void close() {
        dialog.dismiss();
    }

    public void confirmWithdraw() {
        requestWithdraw().subscribe();
    }

    public String getTitleText() {
        return titleText;
    }

    public String getAccountText() {
        return accountText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        notifyPropertyChanged(91);
    }

    public void setAccountText(String accountText) {
        this.accountText = accountText;
        notifyPropertyChanged(92);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
