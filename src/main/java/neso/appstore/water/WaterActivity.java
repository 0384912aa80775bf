/*
 * Shows the water screen, which binds ActivityWaterViewModel to the layout, fills a feed ad slot
 * and plays a reward video when the watch button is tapped. A tap resets the single fallback and
 * loads a video from the csj or gdt network according to AppSettings.kp. If the first network
 * fails, the other is tried once. When a video closes with a verified reward, a chained
 * Completable collects the water, reloads the water status and posts a signed click log. The
 * rewardVerified flag is shared by both networks' callbacks and is reset before each load.
 */
package neso.appstore.water;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zsmc.answergold.R;

import debug.log.Logger;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseActivity;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.WaterActivityViews;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.Response;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

/**
 * Activity fields hold the current ad objects and flags that the asynchronous SDK callbacks read
 * and write. Each load resets them before its callbacks can fire.
 */
public class WaterActivity extends BaseActivity {
    private WaterActivityViews binding;
    private ActivityWaterViewModel viewModel;

    private TTAdNative adNative;
    private FrameLayout feedContainer;
    private Button nativeCreativeButton;
    private TTRewardVideoAd csjRewardVideoAd;
    private String csjRewardCodeId;
    private RewardVideoAD gdtRewardVideoAd;
    /**
     * Set only by the gdt onADLoad callback. showGdtRewardVideo plays the video only after this is
     * true.
     */
    private boolean gdtAdLoaded;
    /**
     * Allows one cross-network fallback per tap: the first load error switches networks and clears
     * it, and the second error shows the failure toast instead.
     */
    private boolean firstLoadAttempt = true;
    // Whether the video being shown has verified its reward; water is collected only then.
    private boolean rewardVerified;

    /**
     * Updates the text of the current feed ad's creative button as the advertised app downloads.
     * The null checks cover callbacks that arrive before bindNativeAd has set the button or while
     * showFeedAd has cleared it.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (nativeCreativeButton != null) {
                // A total of zero or less would divide by zero, so the percent is shown as 0.
                if (totalBytes <= 0L) {
                    nativeCreativeButton.setText("下载中 percent: 0");
                } else {
                    // Integer percent, multiplied before dividing so it does not truncate to 0.
                    // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    nativeCreativeButton.setText("下载中 percent: " + (currBytes * 100) / totalBytes);
                }
            }

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (nativeCreativeButton != null) {
                nativeCreativeButton.setText("重新下载");
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (nativeCreativeButton != null) {
                if (totalBytes <= 0L) {
                    nativeCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    nativeCreativeButton.setText("下载暂停 percent: " + (currBytes * 100) / totalBytes);
                }

            }

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (nativeCreativeButton != null) {
                nativeCreativeButton.setText("点击安装");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (nativeCreativeButton != null) {
                nativeCreativeButton.setText("点击打开");
            }

        }

        @Override
        public void onIdle() {
            if (nativeCreativeButton != null) {
                nativeCreativeButton.setText("开始下载");
            }
        }
    };

    /**
     * Order matters: the binding must exist before the view model and click listeners use it.
     * setViewModel runs last, after the ad setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_water);
        binding.backButton.setOnClickListener(v -> WaterActivity.this.onBackPressed());
        viewModel = new ActivityWaterViewModel(binding);
        AppSettings.isHome.set(Boolean.FALSE);

        // When bizhi is not 0, no feed ad is requested and feedContainer stays null.
        if (AppSettings.bizhi.get() == 0) {
            feedContainer = binding.adContainer;
            loadCsjFeedAdWithConfig();
        }

        // The watch button only gets a listener here when bizhi is 0. Otherwise tapping it does
        // nothing from this class.
        if (AppSettings.bizhi.get() == 0) {
            binding.watchVideoButton.setOnClickListener(v -> {
                // Re-arms the one-time fallback for this tap, so a failed first network can hand
                // over to the other one.
                firstLoadAttempt = true;
                ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                // Only kp values 1 and 2 start a load. Any other value shows the loading toast but
                // requests no video.
                if (AppSettings.kp.get() == 1) {
                    loadCsjRewardVideoWithConfig();
                } else if (AppSettings.kp.get() == 2) {
                    loadGdtRewardVideo();
                }
            });
        }

        binding.setViewModel(viewModel);
    }

    /**
     * Releases the view model's resources after the base class has finished its teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clear();
    }
    /**
     * Shared state for csj reward video loads. csjVideoCached gates showing the video, and
     * downloadTipShown limits the download-in-progress message to once per download.
     */
    private boolean useExpressSize = false;
    private boolean csjVideoCached = false;
    private boolean downloadTipShown = false;

    /**
     * Requests a csj reward video with adNative, so loadCsjRewardVideoWithConfig must set adNative
     * first. The video is played from onRewardVideoCached, not from onRewardVideoAdLoad.
     * rewardAmount is not read.
     */
    private void loadCsjRewardVideo(String rewardCodeId, int rewardAmount) {
        final AdSlot adSlot;
        // Adds an express view size of 500 by 500 only when useExpressSize is set. The config
        // loader always clears it first.
        if (useExpressSize) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(rewardCodeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(rewardCodeId)
                    .build();
        }
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("Callback --> onError: " + code + ", " + message);
                logMessage(message);
                // With kp 1, a first csj failure falls back to gdt, and a gdt failure after that
                // shows the toast. With kp 2 the order is reversed through loadGdtRewardVideo's
                // onError.
                if (firstLoadAttempt) {
                    firstLoadAttempt = false;
                    loadGdtRewardVideo();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.error("Callback --> onRewardVideoAdLoad");
                logMessage("rewardVideoAd loaded 广告类型：" + getRewardVideoTypeName(ad.getRewardVideoAdType()));

                // A fresh ad starts uncached and unrewarded, so nothing from an earlier video can
                // trigger a show or a reward.
                csjVideoCached = false;
                rewardVerified = false;
                csjRewardVideoAd = ad;
                // These callbacks run during playback. onRewardVerify sets the flag that onAdClose
                // checks.
                csjRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.info( "Callback --> rewardVideoAd show");
                        AppSettings.isHome.set(Boolean.FALSE);
                        logMessage("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.info( "Callback --> rewardVideoAd bar click");
                        logMessage( "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.info( "Callback --> rewardVideoAd close");
                        logMessage("rewardVideoAd close");
                        // Water is collected only when the reward was verified. Each step starts
                        // after the previous one completes, so the status reload sees the
                        // collected water. An error in any step stops the rest of the chain.
                        if (rewardVerified) {
                            viewModel.collectWaterReward()
                                    .andThen(viewModel.loadWaterStatus())
                                    .andThen(buildClickLogRequest())
                                    .subscribe();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.info("Callback --> rewardVideoAd complete");
                        logMessage( "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.error( "Callback --> rewardVideoAd error");
                        logMessage("rewardVideoAd error");
                    }

                    // Stores the SDK's verdict as given, so a false verification blocks collection
                    // when the video closes.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.error( "Callback --> " + msg);
                        rewardVerified = rewardVerify;

                        logMessage(msg);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.error( "Callback --> rewardVideoAd has onSkippedVideo");
                        logMessage( "rewardVideoAd has onSkippedVideo");
                    }

                });
                // Download callbacks for an app advertised inside the reward video. They only log
                // through logMessage, which discards the text.
                csjRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadTipShown = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // onIdle clears this flag, so the tip is repeated once for each new
                        // download rather than on every progress tick.
                        if (!downloadTipShown) {
                            downloadTipShown = true;
                            logMessage("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.info("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.info("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        logMessage("安装完成，点击下载区域打开");
                    }
                });
            }

            // Playback starts only once the video has been cached. The loading toast is cancelled
            // first so it does not cover the video.
            @Override
            public void onRewardVideoCached() {
                Logger.error( "Callback --> onRewardVideoCached");
                csjVideoCached = true;
                logMessage( "Callback --> rewardVideoAd video cached");
                ToastUtil.cancel();
                showCsjRewardVideo();
            }
        });
    }

    /**
     * Requests one csj feed ad with fixed image and express sizes. Like the reward loader, it
     * relies on adNative already being set by loadCsjFeedAdWithConfig.
     */
    private void loadCsjFeedAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(640, 320)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350, 300)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                logMessage(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result leaves the feed container as it was.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1). It is shown only after
                // render succeeds, through the express render listener.
                TTFeedAd ad = ads.get(0);
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        showFeedAd(ad);
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Fills the inflated native_ad layout with the ad's title, description, image, icon and logo.
     * It then registers the views for clicks, and the SDK reports clicks and shows through the
     * listener below.
     */
    private void bindNativeAd(View nativeView, TTNativeAd ad) {
        TextView tv_native_ad_title = nativeView.findViewById(R.id.tv_native_ad_title);
        tv_native_ad_title.setText(ad.getTitle());

        TextView tv_native_ad_desc = nativeView.findViewById(R.id.tv_native_ad_desc);
        tv_native_ad_desc.setText(ad.getDescription());

        ImageView dislike = nativeView.findViewById(R.id.img_native_dislike);
        List<View> clickViews = new ArrayList<>();
        // The main image is loaded and made clickable only if the ad has a valid first image.
        // Otherwise clickViews stays empty.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView imageView = nativeView.findViewById(R.id.iv_native_image);
                clickViews.add(imageView);
                Glide.with(AppStore.getAppContext()).load(image.getImageUrl()).into(imageView);
            }
        }

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView imageView = nativeView.findViewById(R.id.iv_native_icon);
            Glide.with(AppStore.getAppContext()).load(icon.getImageUrl()).into(imageView);
        }

        // Stored in the field so the shared downloadListener can update this button's text during
        // a download.
        nativeCreativeButton = nativeView.findViewById(R.id.btn_native_creative);

        // The button's label and visibility follow the ad's interaction type. Only download ads
        // attach downloadListener, and unknown types hide the button.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                nativeCreativeButton.setVisibility(View.VISIBLE);
                ad.setDownloadListener(downloadListener); //注册下载监听器
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                nativeCreativeButton.setVisibility(View.VISIBLE);
                nativeCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                nativeCreativeButton.setVisibility(View.VISIBLE);
                nativeCreativeButton.setText("查看详情");
                break;
            default:
                nativeCreativeButton.setVisibility(View.GONE);
                logMessage("交互类型异常");
        }

        // The whole inflated view is registered as a creative view.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(nativeView);

        List<View> dislikeViews = new ArrayList<>();

        ImageView logoView = nativeView.findViewById(R.id.iv_native_ad_logo);
        logoView.setImageBitmap(ad.getAdLogo());

        // The creative button is passed in the fourth list given to registerViewForInteraction,
        // and the dislike image is passed separately.
        dislikeViews.add(nativeCreativeButton);

        ad.registerViewForInteraction((ViewGroup) nativeView, clickViews, creativeViews, dislikeViews, dislike, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    logMessage("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    logMessage("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    logMessage("广告" + ad.getTitle() + "展示");
                }
            }

        });
    }

    // Messages are intentionally discarded.
    private void logMessage(String message) {
    }

    /**
     * Plays only after onADLoad has marked the ad loaded. If onVideoCached arrives before that,
     * nothing is shown.
     */
    private void showGdtRewardVideo() {
        if (gdtAdLoaded && gdtRewardVideoAd != null) {
            gdtRewardVideoAd.showAD();
        }
    }

    /**
     * Shows the video at most once: the reference is cleared after showing, so a second call only
     * logs.
     */
    private void showCsjRewardVideo() {
        if (csjRewardVideoAd != null && csjVideoCached) {
            csjRewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            csjRewardVideoAd = null;
        } else {
            logMessage("请先加载广告");
        }
    }

    /**
     * Replaces any earlier feed ad in the container with a newly inflated native_ad view, then
     * binds the ad to it.
     */
    private void showFeedAd(TTFeedAd ad) {
        feedContainer.setVisibility(View.VISIBLE);
        View feedView = LayoutInflater.from(AppStore.getAppContext()).inflate(R.layout.native_ad, feedContainer, false);
        if (feedView == null) {
            return;
        }

        // Drops the old ad's button reference. bindNativeAd assigns the new view's button.
        if (nativeCreativeButton != null) {
            nativeCreativeButton = null;
        }

        // Removing the old views first keeps exactly one ad view in the container.
        feedContainer.removeAllViews();
        feedContainer.addView(feedView);

        bindNativeAd(feedView, ad);
    }

    /**
     * Builds the click log request of type 7 for the current session. The returned Completable
     * completes when the response stream ends and does not start until it is subscribed, at the
     * end of the reward chain.
     */
    private Completable buildClickLogRequest() {
        final Request request = new RequestGetUserDatiInfo();
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", AppSettings.sessionId.get());
        params.put("is_new", String.valueOf(AppSettings.isNew.get()));
        params.put("time", request.time);
        params.put("type", "7");
        // The sign is computed from the four entries already in the map, because the argument is
        // evaluated before put runs. It is also stored on the request. Any new parameter has to be
        // added before this line to be covered by the sign.
        params.put("sign", request.sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=SIGN_KEY_PLACEHOLDER"));
        return ApiRequests.requestResponse(request, "index/api/clickLog/", params)
                .doOnNext((Response response) -> "1".equals(response.result))
                .ignoreElements();
    }

    /**
     * Builds a log label for the reward video type. Types 0, 1 and 2 get their own labels, and any
     * other value gets the unknown label with the number appended.
     */
    private String getRewardVideoTypeName(int type) {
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

    /**
     * Creates a new adNative on every call, replacing any earlier one. It reads the reward code id
     * from settings and turns off the express size before loading.
     */
    private void loadCsjRewardVideoWithConfig() {
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        csjRewardCodeId = AppSettings.csjAd6Sort1.get();
        useExpressSize = false;
        loadCsjRewardVideo(csjRewardCodeId, 1);
    }

    /**
     * Also overwrites the shared adNative, so the feed load and a later reward load each use the
     * instance their own config method created.
     */
    private void loadCsjFeedAdWithConfig() {
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        loadCsjFeedAd(AppSettings.csjAd3Sort1.get());
    }

    /**
     * Builds a new gdt reward video ad for each attempt, using the current activity and the
     * ylhAd6Sort2 setting, then starts the load. Playback starts from onVideoCached, and a reward
     * is collected in onADClose.
     */
    private void loadGdtRewardVideo() {
        gdtRewardVideoAd = new RewardVideoAD(AppStore.getCurrentActivity(), AppSettings.ylhAd6Sort2.get(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.debug("onADLoad");
                gdtAdLoaded = true;
            }

            @Override
            public void onVideoCached() {
                Logger.debug("onVideoCached");
                ToastUtil.cancel();
                showGdtRewardVideo();
            }

            @Override
            public void onADShow() {
                Logger.debug("onADShow");
                AppSettings.isHome.set(Boolean.FALSE);
            }

            @Override
            public void onADExpose() {
                Logger.debug("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.debug("onReward");
                rewardVerified = true;
            }

            @Override
            public void onADClick() {
                Logger.debug("onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("onVideoComplete");
            }

            @Override
            public void onADClose() {
                Logger.debug("onADClose");
                // The same collect, reload and click log chain as the csj close handler. onReward
                // sets the flag this checks.
                if (rewardVerified) {
                    viewModel.collectWaterReward()
                            .andThen(viewModel.loadWaterStatus())
                            .andThen(buildClickLogRequest())
                            .subscribe();
                }
            }

            @Override
            public void onError(AdError adError) {
                Logger.debug("onError");
                // With kp 2, a first gdt failure falls back to csj, and a later failure shows the
                // load-failed toast.
                if (firstLoadAttempt) {
                    firstLoadAttempt = false;
                    loadCsjRewardVideoWithConfig();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }
        }, true);
        // The flags are reset after the ad object is built but before loadAD, so the callbacks
        // from this load are the ones that set them.
        gdtAdLoaded = false;
        rewardVerified = false;
        gdtRewardVideoAd.loadAD();
    }
}
