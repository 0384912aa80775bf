/*
 * Backs the dialog shown after a wrong answer, which offers either giving up or paying points to
 * answer again. Both paths send a signed revive request whose type selects the outcome:
 * reviveAndClose sends type 2, and the paid path sends type 3 once the user accepts the cost in a
 * ReviveJinbiDialog. On result "1" the total count in AppSettings becomes the server's total_num
 * plus one. A RefreshEvent is then posted: 0 for types 1 and 3, and 1 for any other type.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestRevive;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.net.response.ResponseRevive;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class AnswerErrorDialogViewModel extends BaseViewModel {

    private Dialog dialog;

    public AnswerErrorDialogViewModel(Dialog dialog, ResponseGetAnswer answer) {
        this.dialog = dialog;
    }

    public void reviveAndClose() {
        // Type 2 leads, on success, to RefreshEvent(1) instead of the retry path.
        requestRevive(2).subscribe();
        dialog.dismiss();
    }

    /**
     * The point value is only shown in the prompt; for example, 20 gives "您将消耗20个金币重答此题". The
     * request itself carries just session_id, time and type, and the new balance comes back as
     * user_point.
     */
    public void confirmPaidRevive(int point) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您将消耗");
        stringBuilder.append(point);
        stringBuilder.append("个金币重答此题");
        ReviveJinbiDialog reviveDialog = new ReviveJinbiDialog(stringBuilder.toString());
        // The empty cancel listener leaves this dialog open, so the user can still pick another
        // option.
        reviveDialog.setCancelListener(() -> {
        });
        reviveDialog.setOkListener(() -> {
            dialog.dismiss();
            requestRevive(3).subscribe();
        });
        reviveDialog.show();
    }

    public io.reactivex.Completable requestRevive(int type) {
        RequestRevive request = new RequestRevive();
        request.type = type;
        Map<String, String> signParams = new HashMap<>();
        signParams.put("session_id", request.session_id);
        signParams.put("time", request.time);
        signParams.put("type", request.type + "");
        // The type is part of the signature as well as the params, so changing the type after
        // signing would break the match.
        String sign = Md5Util.getMD5(Md5Util.createLinkString(signParams) + "&key=YOUR_SIGN_KEY");
        request.sign = sign;
        Map<String, String> params = new HashMap<>();
        params.put("session_id", request.session_id);
        params.put("time", request.time);
        params.put("type", request.type + "");
        params.put("sign", sign);
        return ApiRequests.requestResponse(request, "dati/index/revive/", params)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseRevive revive = response.getObject(ResponseRevive.class);
                        // For example, a total_num of 5 from the server is stored as 6.
                        AppSettings.totalNum.set(revive.total_num + 1);
                        // Type 1 is handled like type 3, except that the point balance is left
                        // unchanged.
                        if (type == 1) {
                            ToastUtil.showShort(AppStore.getAppContext(), "已复活，重新答题");
                            EventBus.getDefault().post(new RefreshEvent(0));
                        } else if (type == 3) {
                            AppSettings.points.set(revive.user_point);
                            ToastUtil.showShort(AppStore.getAppContext(), "已复活，重新答题");
                            EventBus.getDefault().post(new RefreshEvent(0));
                        } else {
                            EventBus.getDefault().post(new RefreshEvent(1));
                        }
                    }
                }).ignoreElements();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
