/*
 * Backs the dialog shown after a correct answer. The constructor turns the answer's streak count
 * and point values into two display strings. The view can either close it, which posts
 * RefreshEvent(1), or ask for a doubled reward. requestDoubleReward signs session_id, pl_id and
 * time. On result "1" it overwrites the point balance, posts RefreshEvent(1) and shows a toast
 * with the extra points. The stored answer supplies the pl_id for that request.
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
import neso.appstore.net.response.ResponseDoubleReward;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class AnswerRightDialogViewModel extends BaseViewModel {

    private Dialog dialog;

    private String continueText;

    private String awardText;

    private ResponseGetAnswer answer;

    public AnswerRightDialogViewModel(Dialog dialog, ResponseGetAnswer answer) {
        this.dialog = dialog;
        this.answer = answer;
        setContinueNum(answer.continue_num);
        setAwardInfo(answer.award_point, answer.other_point);

    }

    /**
     * Returns a cold Completable that the caller must subscribe to. Nothing here dismisses the
     * dialog, so closing it after the reward is up to the caller. RequestRevive is reused as the
     * request object, and its type is neither set nor sent.
     */
    public io.reactivex.Completable requestDoubleReward() {
        RequestRevive request = new RequestRevive();
        Map<String, String> signParams = new HashMap<>();
        signParams.put("session_id", request.session_id);
        // pl_id is written with string concatenation, so an int id of 42 is signed and sent as
        // "42" in both maps.
        signParams.put("pl_id", answer.pl_id + "");
        signParams.put("time", request.time);
        String sign = Md5Util.getMD5(Md5Util.createLinkString(signParams) + "&key=YOUR_SIGN_KEY");
        request.sign = sign;
        Map<String, String> params = new HashMap<>();
        params.put("session_id", request.session_id);
        params.put("pl_id", answer.pl_id + "");
        params.put("time", request.time);
        params.put("sign", sign);
        return ApiRequests.requestResponse(request, "index/user/doubleReward/", params)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseDoubleReward reward = response.getObject(ResponseDoubleReward.class);
                        AppSettings.points.set(reward.user_point);
                        EventBus.getDefault().post(new RefreshEvent(1));
                        // The toast shows the server's award_point for this reward, while the
                        // stored balance is its user_point.
                        ToastUtil.showShort(AppStore.getAppContext(), "恭喜你，额外奖励金币" + reward.award_point);
                    }
                }).ignoreElements();
    }

    public String getContinueText() {
        return continueText;
    }

    public String getAwardText() {
        return awardText;
    }

    public void closeAndRefresh() {
        EventBus.getDefault().post(new RefreshEvent(1));
        dialog.dismiss();
    }

    /**
     * Example: a num of 3 produces "连对x3".
     */
    public void setContinueNum(int num) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("连对");
        stringBuilder.append("x");
        stringBuilder.append(num);
        continueText = stringBuilder.toString();
        notifyPropertyChanged(13);
    }

    /**
     * Example: awardPoint 10 and otherPoint 5 produce "答题奖励金额+10,连对加成+5".
     */
    public void setAwardInfo(int awardPoint, int otherPoint) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("答题奖励金额");
        stringBuilder.append("+");
        stringBuilder.append(awardPoint);
        stringBuilder.append(",");

        stringBuilder.append("连对加成");
        stringBuilder.append("+");
        stringBuilder.append(otherPoint);
        awardText = stringBuilder.toString();
        notifyPropertyChanged(45);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
