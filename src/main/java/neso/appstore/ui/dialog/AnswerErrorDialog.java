/*
 * Shows a full-screen, non-cancelable wrong-answer dialog whose buttons either call the view model
 * directly or, under bizhi 0, load a reward video from one of two ad SDKs chosen by
 * answer.xxdt_type. Type 1 takes the TTAdNative path (loadCsjRewardVideo → requestRewardVideo →
 * showCsjRewardVideo), and type 2 takes the RewardVideoAD path (loadQqRewardVideo →
 * showQqRewardVideo). Each video is shown as soon as its SDK reports it cached. The button
 * handlers set rewardPlacement and retryPending before loading, and if a load fails while
 * retryPending is true, the other SDK is tried once. Closing either video dismisses the dialog,
 * sends the click log, and asks for revive type 1 only when the placement is "17" and
 * rewardVerified is true.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;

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
import neso.appstore.binding2.AnswerErrorDialogBinding;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

/**
 * Full-screen dialog shown after a wrong answer. With bizhi 0, revive and continue can go through
 * a reward video. With bizhi 1, revive costs coins.
 */
public class AnswerErrorDialog {
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog);
    private AnswerErrorDialogViewModel viewModel;
    /**
     * Sent as "type" in the click log. "17" marks the revive button and "15" marks continue. Only
     * "17" requests revive type 1 when the video closes with its reward verified.
     */
    private String rewardPlacement = "17";
    private TTAdNative adNative;
    /**
     * One-shot cross-SDK fallback flag: each video click sets it true, and the first load error in
     * either SDK clears it and starts the other SDK. A second error, with the flag false, shows
     * the failure toast. Example: xxdt_type 1, the TTAdNative load errors, so the RewardVideoAD
     * path loads; if that also errors, the toast appears.
     */
    private boolean retryPending = true;
    /**
     * codeId and expressAd are both set by loadCsjRewardVideo before each request; expressAd false
     * makes requestRewardVideo build the slot without an express size.
     */
    private String codeId;
    private TTRewardVideoAd rewardVideoAd;
    private boolean expressAd = false;
    private RewardVideoAD qqRewardVideoAd;
    /**
     * True only between onRewardVideoCached and the next onRewardVideoAdLoad; showCsjRewardVideo
     * needs it together with a non-null rewardVideoAd.
     */
    private boolean csjVideoCached = false;
    /**
     * Set false before each RewardVideoAD load and true in onADLoad; showQqRewardVideo does
     * nothing while it is false.
     */
    private boolean qqVideoLoaded;
    /**
     * Limits the downloading status to one message per download; onIdle resets it.
     */
    private boolean downloadTipShown = false;
    // Whether the video being shown has verified its reward; the revive is asked only then.
    private boolean rewardVerified;

    public AnswerErrorDialog(ResponseGetAnswer answer) {
        AnswerErrorDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_answer_error, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The window covers the whole default display, e.g. 1080x1920.
        layoutParams.height = display.getHeight();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        viewModel = new AnswerErrorDialogViewModel(dialog, answer);
        if (AppSettings.bizhi.get() == 0 && (answer.xxdt_db == 0 || answer.xxdt == 0)) {
            // Nothing is done here for either ad type.
            if (answer.xxdt_type == 1) {
            } else if (answer.xxdt_type == 2) {
            }
        }
        // The video revive listener is attached only for bizhi 0 with xxdt_db 0; other bizhi-0
        // cases leave the button as the layout defines it and set no listener here.
        if (AppSettings.bizhi.get() == 0 && answer.xxdt_db == 0) {
            binding.reviveButton.setVisibility(View.VISIBLE);
            binding.reviveButton.setOnClickListener(view -> {
                retryPending = true;
                rewardPlacement = "17";
                ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                // xxdt_type values other than 1 and 2 load nothing, so the loading toast just runs
                // out.
                if (answer.xxdt_type == 1) {
                    loadCsjRewardVideo();
                } else if (answer.xxdt_type == 2) {
                    loadQqRewardVideo();
                }
            });
        }
        // Under bizhi 1 the same button switches to the coin icon and passes revive_num to
        // confirmPaidRevive, with no video.
        if (AppSettings.bizhi.get() == 1) {
            binding.reviveButton.setVisibility(View.VISIBLE);
            binding.reviveIcon.setBackground(AppStore.getAppContext().getDrawable(R.drawable.ic_jinbi));
            binding.reviveButton.setOnClickListener(view -> viewModel.confirmPaidRevive(answer.revive_num));
        }
        binding.continueButton.setOnClickListener(view -> {
            // Continue plays a video only for bizhi 0 with xxdt 0; every other case goes through
            // reviveAndClose.
            if (AppSettings.bizhi.get() == 0 && answer.xxdt == 0) {
                retryPending = true;
                ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                // Revive type 2 is requested as soon as the button is pressed, before the video
                // loads and whether or not it is watched.
                viewModel.requestRevive(2).subscribe();
                // Must be set before the load starts, because the close callbacks read it to
                // decide on revive type 1 and sendClickLog sends it as type.
                rewardPlacement = "15";
                if (answer.xxdt_type == 1) {
                    loadCsjRewardVideo();
                } else if (answer.xxdt_type == 2) {
                    loadQqRewardVideo();
                }
            } else {
                viewModel.reviveAndClose();
            }
        });
        binding.setViewModel(viewModel);
        AppSettings.isHome.set(false);
    }

    private void showQqRewardVideo() {
        // Both checks matter: the instance exists once loadQqRewardVideo runs, but the flag turns
        // true only in onADLoad.
        if (qqVideoLoaded && qqRewardVideoAd != null) {
            qqRewardVideoAd.showAD();
        }
    }

    private void showCsjRewardVideo() {
        if (rewardVideoAd != null && csjVideoCached) {
            rewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Cleared right after showing so a repeated call cannot show the same ad instance
            // twice; the next load assigns a new one.
            rewardVideoAd = null;
        } else {
            logStatus("请先加载广告");
        }
    }

    /**
     * Posts to clickLog with the session id, is_new, rewardPlacement and the request's time. sign
     * is the MD5 of those four entries joined by Md5Util.createLinkString with a key suffix
     * appended. It is put into params last so it does not sign itself, and it is also stored on
     * request.sign. The Completable does nothing until subscribed.
     */
    private Completable sendClickLog() {
        Request request = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppSettings.sessionId.get());
        params.put("is_new", String.valueOf(AppSettings.isNew.get()));
        params.put("type", rewardPlacement);
        params.put("time", request.time);
        params.put("sign", request.sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return ApiRequests.requestResponse(request, "index/api/clickLog/", params)
                .doOnNext(response -> "1".equals(response.result))
                .ignoreElements();
    }

    /**
     * Maps the SDK's reward video type to a status label; e.g. 1 gives the Playable label followed
     * by "type=1", and any value outside 0 to 2 falls to the default label.
     */
    private String rewardTypeName(int rewardVideoAdType) {
        String typeName;
        switch (rewardVideoAdType) {
            case 0:
                typeName = "普通激励视频，type=" + rewardVideoAdType;
                break;
            case 1:
                typeName = "Playable激励视频，type=" + rewardVideoAdType;
                break;
            case 2:
                typeName = "纯Playable，type=" + rewardVideoAdType;
                break;
            default:
                typeName = "未知类型+type=" + rewardVideoAdType;
                break;
        }
        return typeName;
    }

    private void loadCsjRewardVideo() {
        // A new TTAdNative is created on every load, including a fallback from the RewardVideoAD
        // path.
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        codeId = AppSettings.csjAd6Sort1.get();
        expressAd = false;
        requestRewardVideo(codeId, 1);
    }

    private void loadQqRewardVideo() {
        qqRewardVideoAd = new RewardVideoAD(AppStore.getCurrentActivity(), AppSettings.ylhAd6Sort2.get(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.info("onADLoad");
                qqVideoLoaded = true;
            }

            @Override
            public void onVideoCached() {
                Logger.info("onVideoCached");
                // Cancels the loading toast and shows the video as soon as it is cached, so no
                // further tap is needed.
                ToastUtil.cancel();
                showQqRewardVideo();
            }

            @Override
            public void onADShow() {
                Logger.info("onADShow");
                AppSettings.isHome.set(false);
            }

            @Override
            public void onADExpose() {
                Logger.info("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.info("onReward");
                rewardVerified = true;
            }

            @Override
            public void onADClick() {
                Logger.info("onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.info("onVideoComplete");
            }

            @Override
            public void onADClose() {
                // Dismisses this dialog whether or not the reward came through; for this SDK only
                // onReward sets rewardVerified true.
                Logger.info("onADClose");
                dialog.dismiss();
                sendClickLog().subscribe();
                if ("17".equals(rewardPlacement) && rewardVerified) {
                    viewModel.requestRevive(1).subscribe();
                }
            }

            @Override
            public void onError(AdError adError) {
                Logger.info("onError");
                // The first failure falls back to loadCsjRewardVideo once; see retryPending.
                if (retryPending) {
                    retryPending = false;
                    loadCsjRewardVideo();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }
        }, true);
        // Both flags are reset before loadAD so values left by an earlier video cannot trigger a
        // show or a revive.
        qqVideoLoaded = false;
        rewardVerified = false;
        qqRewardVideoAd.loadAD();
    }

    /**
     * Builds a plain slot for slotCodeId unless expressAd is set, in which case it also asks for a
     * 500x500 express view. The listener stores the loaded ad and wires its interaction and
     * download listeners, and showing waits for onRewardVideoCached.
     */
    private void requestRewardVideo(String slotCodeId, int type) {
        AdSlot adSlot = null;
        if (expressAd) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotCodeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotCodeId)
                    .build();
        }
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("Callback --> onError: " + code + ", " + message);
                logStatus(message);
                // The first failure here switches to loadQqRewardVideo, mirroring the
                // RewardVideoAD listener's fallback.
                if (retryPending) {
                    retryPending = false;
                    loadQqRewardVideo();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.error("Callback --> onRewardVideoAdLoad");
                logStatus("rewardVideoAd loaded 广告类型：" + rewardTypeName(ad.getRewardVideoAdType()));
                // Resetting both flags for each newly loaded ad keeps a previous video's state
                // from allowing a show or a revive.
                csjVideoCached = false;
                rewardVerified = false;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.debug("Callback --> rewardVideoAd show");
                        AppSettings.isHome.set(false);
                        logStatus("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug("Callback --> rewardVideoAd bar click");
                        logStatus("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug("Callback --> rewardVideoAd close");
                        logStatus("rewardVideoAd close");
                        dialog.dismiss();
                        sendClickLog().subscribe();
                        if ("17".equals(rewardPlacement) && rewardVerified) {
                            viewModel.requestRevive(1).subscribe();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.debug("Callback --> rewardVideoAd complete");
                        logStatus("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.error("Callback --> rewardVideoAd error");
                        logStatus("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.error("Callback --> " + logString);
                        logStatus(logString);
                        // Stores the SDK's result as given, so a false verify also clears an
                        // earlier true before close.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.error("Callback --> rewardVideoAd has onSkippedVideo");
                        logStatus("rewardVideoAd has onSkippedVideo");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadTipShown = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!downloadTipShown) {
                            downloadTipShown = true;
                            logStatus("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.debug("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.debug("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.debug("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        logStatus("安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Logger.error("Callback --> onRewardVideoCached");
                // Set before showCsjRewardVideo, which checks it.
                csjVideoCached = true;
                logStatus("Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showCsjRewardVideo();
            }
        });
    }

    private void logStatus(String message) {
        // Messages are discarded.
    }

    public AnswerErrorDialog show() {
        dialog.show();
        return this;
    }
}
