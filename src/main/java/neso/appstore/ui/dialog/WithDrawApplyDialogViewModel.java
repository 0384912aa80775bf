/*
 * Backs the withdrawal confirmation dialog, which shows the chosen option and the account and
 * sends a signed withdrawal request on submit. A successful response updates the stored points;
 * any response then posts a refresh event and closes the dialog.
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

public class WithDrawApplyDialogViewModel extends BaseViewModel {
    private Dialog dialog;
    private ResponseWithDraw.WithdrawConf withdrawConf;
    private String account;
    private String accountName;
    private String title;
    private String accountText;

    public WithDrawApplyDialogViewModel(Dialog dialog, ResponseWithDraw.WithdrawConf withdrawConf, String account, String accountName) {
        this.dialog = dialog;
        this.withdrawConf = withdrawConf;
        this.account = account;
        this.accountName = accountName;

        // The title and account text are built once from the constructor arguments.
        setTitle("你将提现" + withdrawConf.name);
        setAccountText("支付宝账号：" + account);
    }

    private io.reactivex.Completable requestWithdraw() {

        RequestWithDrawApply request = new RequestWithDrawApply();

        request.type_id = withdrawConf.type;
        request.apply_acount = account;
        request.apply_name = accountName;
        // pay_type is always 0 here, and the same value goes into the signed map below.
        request.pay_type = 0;

        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("time", request.time);

        map.put("type_id", "" + request.type_id);
        map.put("pay_type", "" + request.pay_type);

        // The sign covers only session_id, time, type_id and pay_type. apply_acount and apply_name
        // are added afterwards, so they are sent but are not part of the signed string.
        request.sign = Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_SIGN_KEY");
        map.put("sign", request.sign);

        map.put("apply_acount", request.apply_acount);
        map.put("apply_name", request.apply_name);

        return ApiRequests.requestResponse(request, "index/money/withdrawApply/", map)
                .doOnNext(response -> {
                    // Points are updated only when result is "1"; the refresh event and the
                    // dismissal happen for any response that arrives.
                    if ("1".equals(response.result)) {
                        ResponseExMoneyConfirm confirm = response.getObject(ResponseExMoneyConfirm.class);
                        AppSettings.points.set(confirm.user_point);
                    }

                    EventBus.getDefault().post(new RefreshEvent(0));
                    dialog.dismiss();
                }).ignoreElements();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void submit() {
        // The request is sent only when subscribe runs here; until then requestWithdraw has sent
        // nothing.
        requestWithdraw().subscribe();
    }

    public String getTitle() {
        return title;
    }

    public String getAccountText() {
        return accountText;
    }


    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(91);
    }

    public void setAccountText(String accountText) {
        this.accountText = accountText;
        notifyPropertyChanged(92);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }
}
