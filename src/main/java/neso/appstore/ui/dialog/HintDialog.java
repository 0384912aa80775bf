/*
 * Shows a full-width hint dialog that the user cannot cancel, backed by HintViewModel, that can
 * carry one native feed ad, and turns its go button into an in-app action chosen by the title
 * string. When AppSettings.bizhi is 0 the constructor starts the ad chain initAdNative,
 * loadFeedAd, render, showFeedAd, bindNativeAd, whose later steps run from SDK callbacks. Pressing
 * go dismisses the dialog and maps the title to an action code. It then opens WaterActivity, shows
 * a ShareDialog or posts a RewardEvent on the shared EventBus. The actionButton field links
 * bindNativeAd with downloadListener, which relabels the button during app downloads.
 */
package neso.appstore.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.zsmc.answergold.R;

import java.util.ArrayList;
import java.util.List;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.HintBinding;
import neso.appstore.event.EventBus;
import neso.appstore.event.RewardEvent;
import neso.appstore.water.WaterActivity;

public class HintDialog {
    /**
     * Only initAdNative assigns it, so it is null whenever ads are disabled.
     */
    private TTAdNative adNative;
    /**
     * Set only under the bizhi check; showFeedAd reads it, and that method runs only after a load
     * started under the same check.
     */
    private FrameLayout adContainer;
    private HintViewModel viewModel;
    /**
     * The bound ad's button, written by bindNativeAd, cleared by showFeedAd and read by every
     * downloadListener callback.
     */
    private Button actionButton;

    /**
     * Built by the field initializer before the constructor runs, using the activity AppStore
     * returns at that moment.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);

    /**
     * title selects what the go button does. It must not be null, since switching on a null
     * String throws NullPointerException.
     */
    public HintDialog(String hint, String title) {
        HintBinding hintBinding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_hint, null, false);
        dialog.setContentView(hintBinding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        // With both flags off, neither an outside touch nor the back key closes it. The go button
        // below dismisses it explicitly.
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // On a 1280-pixel-tall display the window is 640 + 380 = 1020 pixels high, and its width
        // equals the display width.
        lp.height = display.getHeight()/2+380;
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);

        viewModel = new HintViewModel(dialog,hint);
        // Any bizhi value other than 0 skips the ad entirely and leaves the container untouched.
        if (AppSettings.bizhi.get() == 0) {
            adContainer = hintBinding.adContainer;
            initAdNative();
        }
        hintBinding.setViewModel(viewModel);
        // Each new dialog sets the shared isHome flag to false.
        AppSettings.isHome.set(false);

        // 点击去完成
        hintBinding.goButton.setOnClickListener(view -> {
            // Dismissing first means the dialog closes whichever branch follows, including for an
            // unrecognized title.
            dialog.dismiss();
            // Stays -1 when the title matches none of the six labels. The second switch has no
            // case for -1, so only the dismissal happens.
            int action = -1;// 0视频,1种树,2签到,3分享,4任务,5答题
            switch (title) {
                case "视频" :
                    action = 0;
                    break;
                case "种树" :
                    action = 1;
                    break;
                case "签到" :
                    action = 2;
                    break;
                case "分享" :
                    action = 3;
                    break;
                case "任务" :
                    action = 4;
                    break;
                case "答题" :
                    action = 5;
                    break;
            }
            // The RewardEvent argument is not the action value: 签到 posts 0, 答题 posts 1, 任务 posts 2.
            switch (action) {
                case 0 : // 视频

                    break;
                case 1 : // 种树
                    // Launches WaterActivity through openWaterActivity, which uses the application
                    // context.
                    openWaterActivity();
                    break;
                case 2 : // 签到
                    EventBus.getInstance().post(new RewardEvent(0));
                    break;
                case 3 : // 分享
                    // Shows a new ShareDialog once this one has already been dismissed.
                    openShareDialog();
                    break;
                case 4 : // 任务
                    EventBus.getInstance().post(new RewardEvent(2));
                    break;
                case 5 : // 答题
                    EventBus.getInstance().post(new RewardEvent(1));
                    break;
            }
        });
    }


    //初始化FeedAdNative
    private void initAdNative() {
        // The loader comes from the application context; the activity needed for downloads is
        // attached to each ad afterwards.
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        // The slot id is read from the csjAd3Sort1 setting each time a load starts.
        loadFeedAd(AppSettings.csjAd3Sort1.get());
    }

    //加载原生广告
    private void loadFeedAd(String codeId) {
        // One ad is requested, with a 640x320 image size and a 350x300 express view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(640,320)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350,300)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                logMessage(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // With no ad returned, nothing is rendered and the container keeps its initial
                // state.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                TTFeedAd ad = ads.get(0);
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                // Registered before render() is called, so only a successful render goes on to
                // showFeedAd and into the container.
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

    //绑定原生广告
    private void bindNativeAd(View view, TTNativeAd ad) {
        TextView tvTitle = view.findViewById(R.id.tv_native_ad_title);
        tvTitle.setText(ad.getTitle());
        TextView tvDesc = view.findViewById(R.id.tv_native_ad_desc);
        tvDesc.setText(ad.getDescription());
        ImageView dislike = view.findViewById(R.id.img_native_dislike);
        List<View> clickViewList = new ArrayList<>();
        // The first image is used only if it exists and reports itself valid; when it is, it also
        // becomes a clickable view.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView ivNativeImage = view.findViewById(R.id.iv_native_image);
                clickViewList.add(ivNativeImage);
                Glide.with(AppStore.getAppContext()).load(image.getImageUrl()).into(ivNativeImage);
            }
        }
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView ivIcon = view.findViewById(R.id.iv_native_icon);
            Glide.with(AppStore.getAppContext()).load(icon.getImageUrl()).into(ivIcon);
        }
        actionButton = view.findViewById(R.id.btn_native_creative);
        int interactionType = ad.getInteractionType();
        // Dial, browser and landing-page ads get a fixed label. Download ads get downloadListener,
        // which sets the label from progress.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                actionButton.setVisibility(View.VISIBLE);
                ad.setDownloadListener(downloadListener);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("查看详情");
                break;
            default:
                // The button is hidden for other types, yet it is still registered as a creative
                // view below.
                actionButton.setVisibility(View.GONE);
                logMessage("交互类型异常");
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        ImageView ivLogo = view.findViewById(R.id.iv_native_ad_logo);
        ivLogo.setImageBitmap(ad.getAdLogo());
        creativeViews.add(actionButton);
        // Hands the SDK the clickable image, the whole ad view, the action button and the dislike
        // view. Tap and impression events arrive in the listener below.
        ad.registerViewForInteraction((ViewGroup) view, clickViewList, clickViews, creativeViews, dislike, new TTNativeAd.AdInteractionListener() {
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

    //显示原生广告
    private void showFeedAd(TTFeedAd ad) {
        adContainer.setVisibility(View.VISIBLE);
        // Inflated with adContainer as parent only for layout parameters; removeAllViews and
        // addView then ensure the container holds just this ad.
        View nativeAdView = LayoutInflater.from(AppStore.getAppContext()).inflate(R.layout.native_ad, adContainer, false);
        if (nativeAdView == null) return;
        // Clears the previous ad's button before its view is removed, so download callbacks skip
        // updates until bindNativeAd assigns the new button.
        if (actionButton != null) actionButton = null;
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
        bindNativeAd(nativeAdView, ad);
    }

    public void openWaterActivity() {
        Intent intent = new Intent(AppStore.getAppContext(), WaterActivity.class);
        // The application context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    /**
     * Returns this so construction and display can be chained, as in new HintDialog(hint,
     * title).show().
     */
    public HintDialog show() {
        dialog.show();
        return this;
    }
    public void openShareDialog() {
        // Creates a fresh ShareDialog on every call and shows it.
        new ShareDialog().show();
    }
    private void logMessage(String msg){

    }
    /**
     * Shared by every ad this dialog binds. Each callback checks actionButton for null, since a
     * callback can arrive while no ad button is bound.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (actionButton!= null) {
                // A total of zero or less would make the division fail, so the percent is shown as
                // 0. Otherwise 5,000,000 of 20,000,000 bytes shows 25, with the integer division
                // truncating any fraction.
                if (totalBytes <= 0L) {
                    actionButton.setText("下载中 percent: 0");
                } else {
                    actionButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (actionButton != null) {
                actionButton.setText("重新下载");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (actionButton != null) {
                actionButton.setText("点击安装");
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (actionButton != null) {
                // Applies the same zero-total guard and truncated percent as onDownloadActive,
                // under the paused label.
                if (totalBytes <= 0L) {
                    actionButton.setText("下载暂停 percent: 0");
                } else {
                    actionButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }

        }

        @Override
        public void onIdle() {
            if (actionButton != null) {
                actionButton.setText("开始下载");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (actionButton != null) {
                actionButton.setText("点击打开");
            }
        }
    };
}
