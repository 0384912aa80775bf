/*
 * Drives a watering-reward screen. On construction it fetches the user's watering status with a
 * signed request and fills the bound views from it. collectWaterReward sends a second signed
 * request, shows the awarded coins and updates shared settings. Both requests sign session_id and
 * time the same way. Both return Completables that act only through side effects. The status load
 * is subscribed once here and released in onCleared, while callers must subscribe to the collect
 * call themselves.
 */
package neso.appstore.water;

import com.zsmc.answergold.R;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.ui.dialog.Hint2Dialog;
import neso.appstore.binding2.WaterActivityViews;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseActionWater;
import neso.appstore.net.response.ResponseUserWater;
import neso.appstore.util.Md5Util;

public class ActivityWaterViewModel extends BaseViewModel{

    private WaterActivityViews views;

    /**
     * Holds only the constructor's status-load subscription, so onCleared can stop later writes to
     * views that are being torn down.
     */
    private Disposable disposable;

    public ActivityWaterViewModel(WaterActivityViews views) {
        this.views = views;

        // Starts the status load at once, so the views must already be bound when this runs,
        // because the callback writes to them.
        disposable = loadWaterStatus().subscribe();
    }

    public Completable collectWaterReward() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();

        Map<String, String> map = new HashMap<String, String>();
        map.put("session_id", info.session_id);
        map.put("time", info.time);

        // MD5 signature over the request parameters plus the API key
        info.sign = Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_API_KEY");
        // The sign is added to the map only after it is computed, so the signature covers
        // session_id and time alone.
        map.put("sign", info.sign);


        // Only a result of "1" shows the dialog and writes settings; any other result completes
        // silently. ignoreElements hides the response, so subscribers see only completion or
        // error.
        return ApiRequests.requestResponse(info, "index/user/actionWater/", map)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseActionWater responseActionWater = response.getObject(ResponseActionWater.class);
                        new Hint2Dialog(responseActionWater.awardPoint + "个金币已领取").show();
                        // Stores the new point balance and is_big flag in shared settings;
                        // loadWaterStatus reads isBig, so a later reload shows the all-collected
                        // text when it is 1.
                        AppSettings.points.set(responseActionWater.pl_id.user_point);
                        AppSettings.isBig.set(responseActionWater.is_big);
                        EventBus.getInstance().post(new RefreshEvent(0));
                    }

                })
                .ignoreElements();
    }


    public Completable loadWaterStatus() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();

        Map<String, String> map = new HashMap<String, String>();
        map.put("session_id", info.session_id);
        map.put("time", info.time);

        // MD5 signature over the request parameters plus the API key
        info.sign = Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_API_KEY");
        map.put("sign", info.sign);

            return ApiRequests.requestResponse(info, "index/user/userWater/", map)
                    .doOnNext(response -> {
                        if ("1".equals(response.result)) {
                            ResponseUserWater waterStatus = response.getObject(ResponseUserWater.class);
                            views.awardHint.setText("连续灌溉" + waterStatus.award_day + "天可获取" + waterStatus.award_num + "个金币");

                            // Picks the tree picture by streak. With award_day 10, a streak of 3
                            // gives ic_shumiao, 6 gives ic_guoshu (6 < 8) and 8 gives ic_guoshi.
                            // When award_day is 7 or less, the middle picture is never reached.
                            if (waterStatus.togeher_day < 5) {
                                views.treeImage.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.ic_shumiao));
                            } else if (waterStatus.togeher_day < waterStatus.award_day - 2) {
                                views.treeImage.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.ic_guoshu));
                            } else {
                                views.treeImage.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.ic_guoshi));
                            }
                            views.waterDays.setText("已连续灌溉" + waterStatus.togeher_day + "天");

                            // Values other than 0 and 1 leave the button text and background as
                            // they were.
                            if (waterStatus.can_water == 0) {
                                views.waterButton.setText("今天已浇水");
                                views.waterButton.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.bg_button_gray));
                            } else if (waterStatus.can_water == 1) {
                                views.waterButton.setText("看完整视频，浇水");
                                views.waterButton.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.bg_button_blue3));
                            }
                            // Runs after the streak text is set, so it replaces that text whenever
                            // the stored isBig flag is 1.
                            if (AppSettings.isBig.get() == 1) {
                                views.waterDays.setText("本期金币已全部领取");
                            }
                        }

                    })
                    .ignoreElements();
    }



    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check and reset make repeated onCleared calls harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
