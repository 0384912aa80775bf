/*
 * Backs one task row by turning a ResponseTask.TaskItem into bindable title, award, progress and
 * status values, and lets the user claim the task's award. claimReward either asks the server for
 * the award at once or first loads a rewarded video from one of two ad SDKs chosen by
 * AppSettings.kp. If loading fails, it falls back once to the other SDK. Each SDK's callbacks
 * store the loaded ad, show it once its video is cached, and record whether the reward was
 * verified; closing a verified video triggers requestAward. A successful award response updates
 * the stored points, posts a RefreshEvent, moves the row to status 2 and shows a TaskDialog.
 */
package neso.appstore.task;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zsmc.answergold.R;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import debug.log.Logger;
import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseTask;
import neso.appstore.net.response.ResponseTaskAward;
import neso.appstore.ui.dialog.TaskDialog;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class ItemTaskViewModel extends BaseViewModel {

    /**
     * Source item: claimReward reads its show_ad flag on every call, while the constructor copies
     * its other values into fields.
     */
    ResponseTask.TaskItem taskItem;

    private Drawable buttonBackground;

    /**
     * Set only through applyStatus; claimReward acts only when it is 1, and a successful award
     * sets it to 2.
     */
    private int status;

    private int doneNum;

    private int rightNum;

    private String progressText;

    private String statusText;

    private String awardText;

    private String title;

    /**
     * Copied from the item and sent as task_id when the award is requested.
     */
    private int taskId;

    private TTAdNative csjAdNative;

    private TTRewardVideoAd csjRewardAd;

    private String csjCodeId;

    private RewardVideoAD qqRewardAd;

    /**
     * Allows one switch to the other ad SDK after a load error. claimReward sets it back to true
     * before each ad load, so one claim tries at most two loads.
     */
    private boolean canRetry = true;

    private boolean expressSize = false;

    /**
     * False when a TTRewardVideoAd arrives and true once its video is cached; showCsjAd shows the
     * ad only while it is true.
     */
    private boolean csjAdCached = false;

    //下载中
    private boolean downloadTipShown = false;

    /**
     * Reset before each RewardVideoAD load and set by onADLoad; showQqAd shows nothing while it is
     * false.
     */
    private boolean qqAdLoaded;

    // Whether the video being shown has verified its reward; the award is claimed only then.
    private boolean rewardVerified;

    /**
     * Copies the item into the bound fields. For example, done_num 2 and right_num 5 give the
     * progress text "2/5", and award_point 30 gives "+30".
     */
    public ItemTaskViewModel(ResponseTask.TaskItem taskItem) {
        this.taskItem = taskItem;
        Logger.debug("ItemTaskViewModel");
        setTitle(taskItem.title);
        setAwardText("+" + taskItem.award_point);
        setProgressText(taskItem.done_num + "/" + taskItem.right_num);
        setDoneNum(taskItem.done_num);
        setRightNum(taskItem.right_num);
        // applyStatus loads button drawables through getContext(), so the constructor depends on
        // that returning a usable Context.
        applyStatus(taskItem.status);
        taskId = taskItem.task_id;
    }

    public int getRightNum() {
        return rightNum;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Does nothing unless status is 1. When the item's show_ad is 0 and AppSettings.bizhi is 0, a
     * rewarded video must be watched first, and the award is requested from that video's close
     * callback; in every other case the award is requested straight away.
     */
    public void claimReward() {
        if (status == 1) {
            if(taskItem.show_ad == 0){
                if(AppSettings.bizhi.get() == 0) {
                    // Re-arms the one-time fallback so that this claim may still try the second
                    // SDK once.
                    canRetry = true;
                    ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                    // kp 1 starts with the TTAdNative SDK and kp 2 with RewardVideoAD; any other
                    // value loads no ad and requests no award.
                    if(AppSettings.kp.get() == 1){
                        loadCsjAd();
                    } else if(AppSettings.kp.get() == 2){
                        loadQqAd();
                    }
                } else {
                    // subscribe() needs no error handler because requestAward ends in
                    // onErrorComplete.
                    requestAward().subscribe();
                }
            } else {
                requestAward().subscribe();
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    public void setButtonBackground(Drawable buttonBackground) {
        this.buttonBackground = buttonBackground;
        notifyPropertyChanged(5);
    }

    public String getAwardText() {
        return awardText;
    }

    public void setAwardText(String awardText) {
        this.awardText = awardText;
        notifyPropertyChanged(6);
    }

    public int getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
        notifyPropertyChanged(23);
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        notifyPropertyChanged(50);
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
        notifyPropertyChanged(57);
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(69);
    }

    /**
     * Sets status and, for 0, 1 and 2, the matching label and button drawable. Other values keep
     * the previous label and drawable but still fire both notifications.
     */
    public void applyStatus(int status) {
        setStatus(status);
        switch (status) {
            case 0: // 未完成  ->  blue
                statusText = "未完成";
                setButtonBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_button_blue_black));
                break;
            case 1: // 领取奖励   -> yellow
                statusText = "领取奖励";
                setButtonBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_button_yellow_black));
                break;
            case 2:
                statusText = "已领取";
                setButtonBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_button_gray_black));
                break;
        }
        notifyPropertyChanged(72);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(82);
    }

    /**
     * Creates a fresh TTAdNative and requests the video for the code id in
     * AppSettings.csjAd6Sort1; the result arrives in the listener that requestRewardVideo sets up.
     */
    private void loadCsjAd() {
        //配置一的广告加载类
        csjAdNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        csjCodeId = AppSettings.csjAd6Sort1.get();
        expressSize = false;
        requestRewardVideo(csjCodeId, 1);
    }

    /**
     * Builds a new RewardVideoAD on the current activity with the id from AppSettings.ylhAd6Sort2.
     * Its listener shows the ad from onVideoCached and claims the award on close only after
     * onReward has fired.
     */
    private void loadQqAd() {
        //配置二的广告加载类
        qqRewardAd = new RewardVideoAD(AppStore.getCurrentActivity(), AppSettings.ylhAd6Sort2.get(), new RewardVideoADListener() {
            @Override
            public void onADClick() {
                Logger.debug("onADClick");
            }

            @Override
            public void onADClose() {
                Logger.debug("onADClose");
                //领取奖励
                if (rewardVerified) {
                    // A close without an earlier onReward claims nothing, and the row stays at
                    // status 1.
                    requestAward().subscribe();
                }
            }

            @Override
            public void onADExpose() {
                Logger.debug("onADExpose");
            }

            @Override
            public void onADLoad() {
                Logger.debug("onADLoad");
                qqAdLoaded = true;
            }

            @Override
            public void onADShow() {
                Logger.debug("onADShow");
                AppSettings.isHome.set(false);
            }

            @Override
            public void onError(AdError adError) {
                Logger.debug("onError");
                // The first failure falls back to the TTAdNative SDK; a failure after that
                // fallback only shows a toast.
                if (canRetry) {
                    canRetry = false;
                    loadCsjAd();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.debug("onReward");
                rewardVerified = true;
            }

            @Override
            public void onVideoCached() {
                Logger.debug("onVideoCached");
                // Dismisses the "loading" toast from claimReward before the video appears.
                ToastUtil.cancel();
                showQqAd();
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("onVideoComplete");
            }
        },true);
        // Both flags are reset before loadAD so that values left by an earlier ad cannot let this
        // one show or claim.
        qqAdLoaded = false;
        rewardVerified = false;
        qqRewardAd.loadAD();
    }

    /**
     * Loads a rewarded video for codeId through csjAdNative, which the caller must have created
     * first.
     */
    private void requestRewardVideo(String codeId, final int adPos) {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId);
        if (expressSize) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        //创建拉取广告请求参数AdSlot
        AdSlot adSlot = builder.build();
        //请求广告
        csjAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.info("Callback --> onError: " + code + ", " + message);
                logMessage(message);
                // Mirrors the RewardVideoAD fallback: the first error switches to loadQqAd, and a
                // later one only shows a toast.
                if (canRetry) {
                    canRetry = false;
                    loadQqAd();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.info("Callback --> onRewardVideoAdLoad");
                logMessage("rewardVideoAd loaded " + "广告类型：" + rewardTypeName(ad.getRewardVideoAdType()));
                // A new ad starts uncached and unverified; onRewardVideoCached later sets the
                // cache flag and shows it.
                csjAdCached = false;
                rewardVerified = false;
                csjRewardAd = ad;
                csjRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.verbose("Callback --> rewardVideoAd show");
                        AppSettings.isHome.set(false);
                        logMessage("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.verbose("Callback --> rewardVideoAd bar click");
                        logMessage("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.verbose("Callback --> rewardVideoAd close");
                        logMessage("rewardVideoAd close");
                        //领取奖励
                        if (rewardVerified) {
                            requestAward().subscribe();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.verbose("Callback --> rewardVideoAd complete");
                        logMessage("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.info("Callback --> rewardVideoAd error");
                        logMessage("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String showText = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.info("Callback --> " + showText);
                        logMessage(showText);
                        // Stores the SDK's verdict, which onAdClose checks before requesting the
                        // award.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.info("Callback --> rewardVideoAd has onSkippedVideo");
                        logMessage("rewardVideoAd has onSkippedVideo");
                    }
                });
                csjRewardAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Re-arms the one-time "downloading" message.
                        downloadTipShown = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.verbose("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Logs the downloading message only on the first progress callback after
                        // idle, not on every progress update.
                        if (!downloadTipShown) {
                            downloadTipShown = true;
                            logMessage("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.verbose("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.verbose("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.verbose("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.verbose("onInstalled==,fileName=" + fileName + ",appName=" + appName);
                        logMessage("安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Logger.info("Callback --> onRewardVideoCached");
                // The flag must be set before showCsjAd runs, because showCsjAd refuses to show an
                // uncached ad.
                csjAdCached = true;
                logMessage("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showCsjAd();
            }
        });
    }

    private void logMessage(String msg) {
    }

    private void showQqAd() {
        if (qqAdLoaded) {
            if (qqRewardAd != null) {
                qqRewardAd.showAD();
            }
        }
    }

    private void showCsjAd() {
        if ((csjRewardAd != null) && csjAdCached) {
            csjRewardAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Dropping the reference after showing makes any repeat call log a message instead of
            // showing the same ad again.
            csjRewardAd = null;
        } else {
            logMessage("请先加载广告");
        }
    }

    /**
     * Builds a signed award request for this task and returns a Completable that applies the
     * result on success. Nothing is sent until the Completable is subscribed.
     */
    private Completable requestAward() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", request.session_id);
        params.put("task_id", String.valueOf(taskId));
        params.put("time", request.time);
        // The sign is an MD5 over createLinkString of session_id, task_id and time plus a key
        // suffix. It is computed before sign is put into params, so the sign never covers itself.
        request.sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=SIGN_KEY_PLACEHOLDER");
        params.put("sign", request.sign);
        // ignoreElements followed by onErrorComplete turns network or parse failures into plain
        // completion, so subscribers never receive an error.
        return ApiRequests.requestResponse(request, "dati/task/getTaskAward/", params)
                .doOnNext(response -> {
                    // Only result "1" counts as success; any other result leaves the row at status
                    // 1 so the user can claim again.
                    if ("1".equals(response.result)) {
                        ResponseTaskAward awardResponse = response.getObject(ResponseTaskAward.class);
                        AppSettings.points.set(awardResponse.user_point);
                        EventBus.getInstance().post(new RefreshEvent(0));
                        applyStatus(2);
                        new TaskDialog(awardResponse.award_point).show();
                    }
                }).doOnError(error -> {
                }).ignoreElements().onErrorComplete();
    }

    /**
     * Maps the SDK's reward video type to a label for logging. 0, 1 and 2 get named labels, and
     * any other value, say 7, gives "未知类型+type=7".
     */
    private String rewardTypeName(int type) {
        String name = "未知类型+" +
                "type=" + type;
        switch (type) {
            case 0:
                name = "普通激励视频，type=" + type;
                break;
            case 1:
                name = "Playable激励视频，type=" + type;
                break;
            case 2:
                name = "纯Playable，type=" + type;
                break;
        }
        return name;
    }

    @Override
    public void onNetworkChanged(boolean networkOk) {

    }
}
