/*
 * Shows a dialog that cannot be cancelled and shares a web page link to WeChat, either into a chat
 * or to the timeline, with a feed ad when bizhi is 0. On construction it starts a signed request
 * whose reply replaces the static share url, title and text. It also registers the app with the
 * WeChat API and keeps a refresh receiver registered until the dialog is dismissed. A share button
 * first stores its scene in shareScene, then shareToWeChat builds the message from the static
 * fields, sends it, dismisses the dialog and fires a signed click report. The ad path loads one
 * ad, renders it, then inflates and binds it, and downloadButton connects bindNativeAd to
 * downloadListener.
 */
package neso.appstore.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zsmc.answergold.R;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.AbstractShowShareBinding;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetShareInfo;
import neso.appstore.util.Md5Util;
import neso.appstore.util.Util;

public class ShareDialog {
    /**
     * The three share fields are static, so values fetched by one dialog stay for later dialogs in
     * the same process. These literals apply until a getShareInfo reply with result "1" arrives.
     */
    public static String shareUrl = "http://www.share-host.example/web/share";
    public static String shareTitle = "答题赢现金红包";
    public static String shareContent = "超大现金红包等着你！快来跟我跟我一起玩吧！";
    /**
     * Created from the current activity during field initialization, so an activity must be
     * current when ShareDialog is constructed.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    private ShowShareViewModel viewModel;
    private FrameLayout adContainer;
    private TTAdNative adNative;
    private Button downloadButton;
    private IWXAPI wxApi;
    /**
     * Starts at the chat scene; each share button overwrites it just before sharing.
     */
    private int shareScene = SendMessageToWX.Req.WXSceneSession; // 0=朋友，1=朋友圈
    public ShareDialog() {
        AbstractShowShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_showshare, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Worked example: a display 1920 pixels tall gives 960 + 380 = 1340.
        lp.height = display.getHeight() / 2 + 380;//设置高度
        lp.width = display.getWidth();//设置宽度
        dialog.getWindow().setAttributes(lp);
        this.viewModel = new ShowShareViewModel(dialog);
        // The ad container is assigned only here, so showFeedAd, which needs it, runs only when an
        // ad was requested.
        if (AppSettings.bizhi.get() == 0) {
            adContainer = binding.adContainer;
            loadAdNative();
        }
        binding.setViewModel(viewModel);
        AppSettings.isHome.set(false);
        // The result is not awaited. If a share button is pressed before the reply, the share uses
        // the static values already held.
        fetchShareInfo().subscribe();
        // 初始化微信分享
        registerWxApi();
        // Each button stores the scene first because shareToWeChat reads shareScene instead of
        // taking it as an argument.
        binding.btnShareFriend.setOnClickListener(v -> {
            shareScene = SendMessageToWX.Req.WXSceneSession;
            shareToWeChat();
        });
        binding.btnShareTimeline.setOnClickListener(v -> {
            shareScene = SendMessageToWX.Req.WXSceneTimeline;
            shareToWeChat();
        });

    }
    private String buildTransaction(String type) {
        // Appends the current milliseconds to the type: "webpage" at time 123456 gives
        // "webpage123456", and a null type gives just "123456".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the clickLog parameters with type "12". The sign is the MD5 of
     * Md5Util.createLinkString over the other parameters plus a key suffix, and it is added last
     * so it never takes part in its own input.
     */
    private Completable reportClickLog() {
        Request request = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppSettings.sessionId.get());
        params.put("is_new", String.valueOf(AppSettings.isNew.get()));
        params.put("time", request.time);
        params.put("type", "12");
        request.sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY");
        params.put("sign", request.sign);

        // ignoreElements drops each reply, so a subscriber sees only completion or an error.
        return ApiRequests.requestResponse(request, "index/api/clickLog/", params)
                .doOnNext(res -> "1".equals(res.result))
                .ignoreElements();
    }
    /**
     * Signed like reportClickLog, but the session id comes from the request object and there is no
     * is_new or type parameter.
     */
    private Completable fetchShareInfo() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_id", request.session_id);
        params.put("time", request.time);
        request.sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY");
        params.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "web/dtdj/getShareInfo/", params)
                .doOnNext(res -> {
                    // The static fields change only on result "1"; any other result keeps the
                    // current values. Each field is copied straight from the response, so a null
                    // in the reply becomes null here.
                    if ("1".equals(res.result)) {
                        ResponseGetShareInfo shareInfo = res.getObject(ResponseGetShareInfo.class);
                        shareUrl = shareInfo.h5_url;
                        shareTitle = shareInfo.title;
                        shareContent = shareInfo.content;
                    }
                })
                .ignoreElements();
    }
    /**
     * Same flow as the other ad dialog: a new loader from the application context, with the code
     * id from csjAd3Sort1.
     */
    private void loadAdNative() {
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        requestFeedAd(AppSettings.csjAd3Sort1.get());
    }
    /**
     * The empty body drops every ad status message passed in.
     */
    private void logMessage(String log) {
        // Messages are discarded.
    }

    /**
     * One ad with fixed image and express sizes. render is called on load, and the ad is shown
     * only from onRenderSuccess.
     */
    private void requestFeedAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(640, 320)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350f, 300f)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                logMessage(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is handled like an error; otherwise only the first ad is
                // used.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                } else {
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
            }
        });
    }
    /**
     * Creates the WeChat API for the app id and registers it. The same id is registered again each
     * time the refresh broadcast arrives, until the dialog is dismissed.
     */
    private void registerWxApi() {
        // IWXAPI 是第三方app和微信通信的openApi接口
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(AppStore.getAppContext(), "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Held only in a local variable; the dismiss listener below captures this same instance to
        // unregister it.
        BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
        };
        // Registered on the application context, which outlives the dialog, so it has to be
        // unregistered when the dialog closes.
        AppStore.getAppContext().registerReceiver(refreshReceiver,
                new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        // Any later setOnDismissListener call on this dialog would replace this one and leave the
        // receiver registered.
        dialog.setOnDismissListener(d -> AppStore.getAppContext().unregisterReceiver(refreshReceiver));

    }
    private void shareToWeChat() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ShareDialog.shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = ShareDialog.shareTitle;
        msg.description = ShareDialog.shareContent;
        // The thumbnail is the app icon decoded at full size and then scaled to 150x150 before
        // being turned into bytes.
        Bitmap thumbBmp = BitmapFactory.decodeResource(AppStore.getAppContext().getResources(), R.drawable.icon);
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        thumbBmp.recycle();
        msg.thumbData = Util.bmpToByteArray(scaledThumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a transaction id of "webpage" followed by the current milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareScene;
        // The boolean returned by sendReq is not checked, so the dialog is dismissed and the click
        // is reported on every attempt.
        wxApi.sendReq(req);
        // Dismissing here also runs the dismiss listener, which unregisters the refresh receiver.
        dialog.dismiss();
        reportClickLog().subscribe();
    }
    /**
     * Binds the ad the same way as the other ad dialog: text fields, at most one valid image, the
     * icon, and a button whose handling depends on the interaction type. The whole view is
     * registered as the click area and the button as the creative area.
     */
    private void bindNativeAd(View adView, TTNativeAd ad) {
        TextView title = adView.findViewById(R.id.tv_native_ad_title);
        title.setText(ad.getTitle());
        TextView description = adView.findViewById(R.id.tv_native_ad_desc);
        description.setText(ad.getDescription());
        ImageView dislike = adView.findViewById(R.id.img_native_dislike);
        List<View> images = new ArrayList<>();
        // A null, empty or invalid image list leaves iv_native_image unloaded and out of the
        // images list.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView imageView = adView.findViewById(R.id.iv_native_image);
                images.add(imageView);
                Glide.with(AppStore.getAppContext())
                        .load(image.getImageUrl())
                        .into(imageView);
            }
        }
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView imageView = adView.findViewById(R.id.iv_native_icon);
            Glide.with(AppStore.getAppContext())
                    .load(icon.getImageUrl())
                    .into(imageView);
        }

        // Kept in the field so downloadListener can relabel this same button as the download moves
        // on.
        downloadButton = adView.findViewById(R.id.btn_native_creative);
        int interactionType = ad.getInteractionType();
        // Browser and landing-page ads share a label. The download branch sets no text and waits
        // for downloadListener. Any other type hides the button.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                downloadButton.setVisibility(View.VISIBLE);
                ad.setDownloadListener(downloadListener); // 设置下载监听，用于监听下载状态，更新按钮文案
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText("立即拨打");
                break;
            default:
                downloadButton.setVisibility(View.GONE);
                logMessage("交互类型异常");
                break;
        }
        List<View> clickViews = new ArrayList<>();
        // Registering the root view makes a tap anywhere on the ad count as a click.
        clickViews.add(adView);
        List<View> creativeViews = new ArrayList<>();
        ImageView topRight = adView.findViewById(R.id.iv_native_ad_logo);
        topRight.setImageBitmap(ad.getAdLogo()); // 广告来源
        // The button is added to the creative views even when the default branch has hidden it.
        creativeViews.add(downloadButton);

        // 触发创意广告的view（点击下载或拨打电话）, dislike区域
        ad.registerViewForInteraction((ViewGroup) adView, images, clickViews, creativeViews, dislike, new TTNativeAd.AdInteractionListener() {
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

    /**
     * Called from the render callback. The null check on adContainer never fails here, because ads
     * are requested only after the container is assigned.
     */
    private void showFeedAd(TTFeedAd ad) {
        adContainer.setVisibility(View.VISIBLE);
        View adView = LayoutInflater.from(AppStore.getAppContext()).inflate(R.layout.native_ad, adContainer, false);
        if (adView == null) {
            return;
        }
        // Drops the earlier ad's button, so download callbacks have nothing to relabel until
        // bindNativeAd sets the new button.
        if (downloadButton != null) {
            downloadButton = null;
        }
        // Removes any earlier ad view, so the container never holds more than one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        bindNativeAd(adView, ad);
    }

    /**
     * Attached only to download-type ads in bindNativeAd. Each callback checks downloadButton for
     * null before relabeling it.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (downloadButton != null) {
                // A total of zero or less takes this branch, so the division below never divides
                // by zero.
                if (totalBytes <= 0L) {
                    downloadButton.setText("下载中 percent: 0");
                } else {
                    // Long arithmetic, rounded down: 1,500 of 6,000 bytes gives 150,000 / 6,000 =
                    // 25.
                    downloadButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (downloadButton != null) {
                if (totalBytes <= 0L) {
                    downloadButton.setText("下载暂停 percent: 0");
                } else {
                    downloadButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (downloadButton != null) {
                downloadButton.setText("点击安装");
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (downloadButton != null) {
                downloadButton.setText("重新下载");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (downloadButton != null) {
                downloadButton.setText("点击打开");
            }
        }

        @Override
        public void onIdle() {
            if (downloadButton != null) {
                downloadButton.setText("开始下载");
            }
        }
    };


    /**
     * The dialog ignores back presses and outside touches, so it closes only through shareToWeChat
     * or other code that calls dismiss.
     */
    public ShareDialog show() {
        this.dialog.show();
        return this;
    }
}
