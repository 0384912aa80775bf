/*
 * Shows the full-screen, non-cancelable dialog that follows a right answer and, when ads are
 * enabled, plays a reward video before the double reward or the next step. A button click stores
 * its flow in adType ("16" for double, "15" for next), then starts the CSJ or GDT loader chosen by
 * answer.xxdt_type. Each loader plays its video as soon as it is cached, and falls back once to
 * the other loader if loading fails. When the video closes, the dialog is dismissed, a click log
 * is posted, and the view model requests the double reward or closes and refreshes.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zsmc.answergold.R;

import debug.log.Logger;
import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.DialogAnswerRightBinding;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class AnswerRightDialog {
    /**
     * Created at field initialisation with the activity that is current when this object is
     * constructed, so the dialog is tied to that activity.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog);
    private AnswerRightDialogViewModel viewModel;
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    private String codeId;
    private RewardVideoAD gdtRewardVideoAd;
    private boolean gdtVideoLoaded;
    /**
     * Flow marker that both close handlers read: the double button sets "16", the next button sets
     * "15", and each click overwrites it.
     */
    private String adType = "16";
    /**
     * Allows one fallback to the other ad loader per click. Each click sets it true and the first
     * load error clears it, so a second error only shows the failure toast.
     */
    private boolean canRetry = true;
    /**
     * Chooses the slot shape in loadCsjAdSlot; loadCsjAd always sets it false before loading.
     */
    private boolean expressAd = false;
    /**
     * Set by the CSJ cached callback and reset on each new load, so showCsjAd only plays a video
     * whose media is ready.
     */
    private boolean videoCached = false;
    /**
     * Limits the download-active log to once per download; onIdle clears it again.
     */
    private boolean downloadNotified = false;
    // Whether the video being shown has verified its reward; the double reward is asked only then.
    private boolean rewardVerified;

    public AnswerRightDialog(ResponseGetAnswer answer) {
        DialogAnswerRightBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_answer_right, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Sizes the window to the full display width and height so the dialog covers the screen;
        // the change takes effect only when the attributes are written back below.
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = display.getHeight();
        layoutParams.width = display.getWidth();

        dialog.getWindow().setAttributes(layoutParams);

        viewModel = new AnswerRightDialogViewModel(dialog, answer);

        // Videos run only when bizhi is 0; otherwise neither button starts an ad.
        boolean adsEnabled = AppSettings.bizhi.get() == 0;
        if (adsEnabled && (answer.xxdt_db == 0 || answer.xxdt == 0)) {

            int adSource = answer.xxdt_type;

        }

        // The double button is made visible only when xxdt_db is 0.
        if (adsEnabled && answer.xxdt_db == 0) {
            binding.doubleButton.setVisibility(View.VISIBLE);
            binding.doubleButton.setOnClickListener(v -> {
                // Resets the fallback allowance so this attempt can fall back once, then marks the
                // double flow before loading.
                canRetry = true;
                ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                adType = "16";

                // xxdt_type picks the loader, 1 for CSJ and 2 for GDT; any other value shows the
                // loading toast but loads nothing.
                if (answer.xxdt_type == 1) {
                    loadCsjAd();
                } else if (answer.xxdt_type == 2) {
                    loadGdtAd();
                }
            });
        }

        binding.nextButton.setOnClickListener(v -> {
            // The settings are checked again at click time. A video plays only if ads are still
            // enabled and xxdt is 0; otherwise the dialog moves on at once through
            // closeAndRefresh.
            if (AppSettings.bizhi.get() == 0 && answer.xxdt == 0) {
                canRetry = true;
                ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                adType = "15";
                if (answer.xxdt_type == 1) {
                    loadCsjAd();
                } else if (answer.xxdt_type == 2) {
                    loadGdtAd();
                }
            } else {
                viewModel.closeAndRefresh();
            }
        });

        binding.setViewModel(viewModel);
        // Marks the app as not on the home screen while this dialog is up; the ad show callbacks
        // set the same flag again.
        AppSettings.isHome.set(false);
    }

    private void showGdtAd() {
        // Plays only after onADLoad has set gdtVideoLoaded, and only the instance built by the
        // latest loadGdtAd.
        if (gdtVideoLoaded && gdtRewardVideoAd != null) {
            gdtRewardVideoAd.showAD();
        }
    }

    private void showCsjAd() {
        if (rewardVideoAd != null && videoCached) {
            //展示广告，并传入广告展示的场景
            rewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

            // Clears the reference after showing so a later call cannot replay the same ad; the
            // next load supplies a new one.
            rewardVideoAd = null;
        } else {
            logEvent("请先加载广告");

        }

    }

    /**
     * Posts a click log for the current flow. session_id, is_new, type (adType) and time are
     * joined by Md5Util.createLinkString, the key suffix is appended, and the MD5 of that becomes
     * sign. The sign is added to the map only after hashing, so it is not part of its own input.
     * The returned Completable does nothing until subscribed, which both close handlers do.
     */
    private Completable reportClick() {

        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();

        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppSettings.sessionId.get());
        map.put("is_new", String.valueOf(AppSettings.isNew.get()));
        map.put("type", adType);
        map.put("time", request.time);

        request.sign = Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_SIGN_KEY");
        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "index/api/clickLog/", map)
                .doOnNext(response -> "1".equals(response.result)).ignoreElements();
    }

    /**
     * Turns the SDK's reward-video type code into a log label; for example, 1 gives
     * "Playable激励视频，type=1", and unknown codes still show their number.
     */
    private String getAdTypeName(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    private void logEvent(String message) {
    }

    /**
     * Creates a fresh ad loader and reads the slot code from csjAd6Sort1 on every call, so a
     * changed setting applies to the next load.
     */
    private void loadCsjAd() {
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        codeId = AppSettings.csjAd6Sort1.get();
        expressAd = false;
        loadCsjAdSlot(codeId, 1);
    }

    /**
     * Builds a new GDT reward video for slot ylhAd6Sort2 and starts loading it; its listener
     * drives showing, reward and close.
     */
    private void loadGdtAd() {
        gdtRewardVideoAd = new RewardVideoAD(AppStore.getCurrentActivity(),
                AppSettings.ylhAd6Sort2.get(), new RewardVideoADListener() {
            @Override
            public void onADClick() {
                Logger.info("onADClick");
            }

            @Override
            public void onADClose() {
                Logger.info("onADClose");
                // Same close sequence as the CSJ path: dismiss, log the click, then request the
                // double reward only for a verified double flow, or close and refresh for the next
                // flow. A double flow without a reward ends with the dismissal alone.
                dialog.dismiss();

                reportClick().subscribe();
                if ("16".equals(adType) && rewardVerified) {
                    viewModel.requestDoubleReward().subscribe();
                } else if ("15".equals(adType)) {
                    viewModel.closeAndRefresh();
                }
            }

            @Override
            public void onADExpose() {
                Logger.info("onADExpose");
            }

            @Override
            public void onADLoad() {
                Logger.info("onADLoad");
                gdtVideoLoaded = true;
            }

            @Override
            public void onADShow() {
                Logger.info("onADShow");
                AppSettings.isHome.set(false);
            }

            @Override
            public void onError(AdError adError) {
                Logger.info("onError");

                // The first GDT failure falls back to the CSJ loader, and a failure after that
                // only toasts. For example, a click sets canRetry true; GDT fails, which sets it
                // false and calls loadCsjAd; if CSJ then fails, the toast shows.
                if (canRetry) {
                    canRetry = false;
                    loadCsjAd();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.info("onReward");
                // Records the granted reward; onADClose reads it to decide on the double reward.
                rewardVerified = true;

            }

            @Override
            public void onVideoCached() {
                Logger.info("onVideoCached");
                // Hides the loading toast and plays the video as soon as it is cached.
                ToastUtil.cancel();

                showGdtAd();
            }

            @Override
            public void onVideoComplete() {
                Logger.info("onVideoComplete");
            }
        }, true);

        // Both flags are cleared before loadAD so that only this load's callbacks decide showing
        // and reward, not an earlier video's.
        gdtVideoLoaded = false;
        rewardVerified = false;
        gdtRewardVideoAd.loadAD();
    }

    private void loadCsjAdSlot(String codeId, int adId) {
        AdSlot adSlot = null;
        // When reached from loadCsjAd, expressAd is always false, so the plain slot is built; the
        // express form asks for a 500 by 500 view.
        if (expressAd) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("Callback --> onError: " + code + ", " + message);
                logEvent(message);

                // Mirrors the GDT error path: the first CSJ failure falls back to loadGdtAd, and a
                // later one only toasts.
                if (canRetry) {
                    canRetry = false;
                    loadGdtAd();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.error("Callback --> onRewardVideoAdLoad");
                logEvent("rewardVideoAd loaded 广告类型：" + getAdTypeName(ad.getRewardVideoAdType()));
                // A fresh ad starts unplayable and unrewarded; onRewardVideoCached then marks it
                // ready and shows it.
                videoCached = false;
                rewardVerified = false;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.debug("Callback --> rewardVideoAd show");
                        AppSettings.isHome.set(false);
                        logEvent("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug("Callback --> rewardVideoAd bar click");
                        logEvent("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug("Callback --> rewardVideoAd close");
                        logEvent("rewardVideoAd close");

                        dialog.dismiss();

                        reportClick().subscribe();

                        // The double reward is requested only when this was the double flow and
                        // onRewardVerify reported true; the next flow closes and refreshes
                        // whatever the reward.
                        if ("16".equals(adType) && rewardVerified) {
                            viewModel.requestDoubleReward().subscribe();
                        } else if ("15".equals(adType)) {
                            viewModel.closeAndRefresh();
                        }

                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Logger.debug("Callback --> rewardVideoAd complete");
                        logEvent("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.error("Callback --> rewardVideoAd error");
                        logEvent("rewardVideoAd error");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.error("Callback --> " + logString);
                        logEvent(logString);
                        // Overwrites the flag with the SDK's verdict, so a false verification
                        // blocks the double reward even after playback.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.error("Callback --> rewardVideoAd has onSkippedVideo");
                        logEvent("rewardVideoAd has onSkippedVideo");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Repeated progress callbacks log the active message once, until onIdle
                        // resets the flag.
                        if (!downloadNotified) {
                            downloadNotified = true;
                            logEvent("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logEvent("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logEvent("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.debug("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logEvent("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onIdle() {
                        downloadNotified = false;
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.debug("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        logEvent("安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Logger.error("Callback --> onRewardVideoCached");
                // Marks the media ready before calling showCsjAd, which refuses to play without
                // it.
                videoCached = true;
                logEvent("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showCsjAd();
            }
        });
    }

    /**
     * Shows the dialog and returns this, so construction and show can be chained.
     */
    public AnswerRightDialog show() {
        dialog.show();
        return this;
    }

}
