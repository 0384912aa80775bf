/*
 * Builds a non-cancelable dialog sized from the current activity's display and binds it to
 * AddQuestionDialogViewModel. When AppSettings.bizhi is 0 it also fetches a single feed ad, going
 * constructor → loadAd → loadFeedAd. The SDK's load callback renders the first ad, and only a
 * successful render reaches showFeedAd, which inflates native_ad into the container and hands it
 * to bindNativeAd. bindNativeAd stores the ad's action button in creativeButton, the one piece of
 * state shared with downloadListener, which relabels that button as a download progresses.
 */
package neso.appstore.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.Display;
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
import com.zsmc.answergold.R;

import java.util.ArrayList;
import java.util.List;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.AddQuestionDialogBinding;

/**
 * Dialog for adding a question. With bizhi 0 it also loads one feed ad into adContainer. Construct
 * it while AppStore has a current activity, because both the Dialog and the binding are built from
 * it.
 */
public class AddQuestionDialog {
    /**
     * Field initialisers run before the constructor body, so this Dialog already exists when the
     * constructor calls setContentView on it.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    private AddQuestionDialogViewModel viewModel;
    private TTAdNative adNative;
    private FrameLayout adContainer;
    /**
     * Button of the currently bound ad; null before any ad is bound and while showFeedAd swaps
     * views, which is why every downloadListener callback checks it first.
     */
    private Button creativeButton;
    /**
     * Registered only for download-type ads in bindNativeAd; each callback relabels whichever
     * button creativeButton holds at that moment.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (creativeButton == null) {
                return;
            }
            // Guards the division below: a zero total would throw ArithmeticException, and a
            // negative one would give a meaningless percent.
            if (totalBytes <= 0L) {
                creativeButton.setText("下载中 percent: 0");
            } else {
                // Multiplies before dividing so the integer result is not truncated to 0; e.g. 512
                // of 2048 bytes gives 51200 / 2048 = 25.
                creativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (creativeButton == null) {
                return;
            }
            // Same guard and percent formula as onDownloadActive, with the paused label.
            if (totalBytes <= 0L) {
                creativeButton.setText("下载暂停 percent: 0");
            } else {
                creativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (creativeButton == null) {
                return;
            }
            creativeButton.setText("重新下载");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (creativeButton == null) {
                return;
            }
            creativeButton.setText("点击安装");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (creativeButton == null) {
                return;
            }
            creativeButton.setText("点击打开");

        }

        @Override
        public void onIdle() {
            if (creativeButton == null) {
                return;
            }
            creativeButton.setText("开始下载");
        }
    };

    public AddQuestionDialog(String messageText) {
        AddQuestionDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_add_question, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Half the display height plus a fixed 380 pixels, at full width; on a 1080x1920 display
        // that is 1920 / 2 + 380 = 1340 high by 1080 wide. Nothing caps it, so on a display
        // shorter than 760 pixels the height exceeds the screen.
        layoutParams.height = display.getHeight() / 2 + 380;
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        viewModel = new AddQuestionDialogViewModel(dialog, messageText);
        // adContainer is set only here, and showFeedAd is reached only through loadAd, so outside
        // bizhi 0 no ad code touches the null container.
        if (AppSettings.bizhi.get() == 0) {
            adContainer = binding.adContainer;
            loadAd();
        }
        binding.setViewModel(viewModel);
        AppSettings.isHome.set(false);
    }

    private void loadAd() {
        // A fresh TTAdNative is created from the application context on each load and is used only
        // by loadFeedAd.
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        loadFeedAd(AppSettings.csjAd3Sort1.get());
    }

    private void loadFeedAd(String codeid) {
        AdSlot adSlot;
        // Asks for exactly one ad, with a 640x320 image size and a 350x300 express size, and
        // enables render control; the load callback then calls render() and shows the ad only from
        // the render listener.
        adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setImageAcceptedSize(640, 320)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350, 300)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures go only to logMessage, which drops them, so nothing is shown and
                // no retry happens.
                logMessage(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list ends here with nothing shown; otherwise only list.get(0) is
                // used, matching setAdCount(1).
                if (list == null || list.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                TTFeedAd ad = list.get(0);
                // Captures the current activity at load time for any app download the ad may
                // start; bindNativeAd sets it again for download-type ads.
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        // The view, size and express flag passed to this callback are ignored;
                        // showFeedAd inflates its own native_ad view instead.
                        showFeedAd(ad);
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Fills the inflated view with title, description, image, icon and logo, then registers it
     * with the SDK. clickViewList holds the main image, but only when a valid first image exists.
     * clickCreativeList holds the whole container, creativeViewList holds creativeButton, and
     * dislike is passed as the close control. The icon is loaded but is not added to any click
     * list.
     */
    private void bindNativeAd(View container, TTNativeAd ad) {
        TextView title = container.findViewById(R.id.tv_native_ad_title);
        title.setText(ad.getTitle());
        TextView description = container.findViewById(R.id.tv_native_ad_desc);
        description.setText(ad.getDescription());
        ImageView dislike = container.findViewById(R.id.img_native_dislike);
        List<View> clickViewList = new ArrayList<>();
        List<TTImage> imageList = ad.getImageList();
        // If the first image is null or not isValid(), iv_native_image keeps its layout content
        // and is not registered as clickable.
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                ImageView imageView = container.findViewById(R.id.iv_native_image);
                clickViewList.add(imageView);
                Glide.with(AppStore.getAppContext())
                        .load(image.getImageUrl())
                        .into(imageView);
            }
        }
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView imageView = container.findViewById(R.id.iv_native_icon);
            Glide.with(AppStore.getAppContext())
                    .load(icon.getImageUrl())
                    .into(imageView);
        }
        // Reassigned for every bound ad, which points downloadListener at this ad's button.
        creativeButton = container.findViewById(R.id.btn_native_creative);
        //根据广告的交互类型来显示对应的下载提示
        switch (ad.getInteractionType()) {
            // Only download-type ads get downloadListener. The dial and landing/browser cases set
            // a fixed label, and any other type hides the button, which is still registered as the
            // creative view below.
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                creativeButton.setVisibility(View.VISIBLE);
                ad.setDownloadListener(downloadListener); // 注册下载监听器
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                logMessage("交互类型异常");
        }
        List<View> clickCreativeList = new ArrayList<>();
        clickCreativeList.add(container);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        ImageView adLogo = container.findViewById(R.id.iv_native_ad_logo);
        adLogo.setImageBitmap(ad.getAdLogo());
        creativeViewList.add(creativeButton);
        ad.registerViewForInteraction((ViewGroup) container, clickViewList, clickCreativeList, creativeViewList, dislike, new TTNativeAd.AdInteractionListener() {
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

    private void showFeedAd(TTFeedAd ad) {
        adContainer.setVisibility(View.VISIBLE);
        // Inflated against adContainer for its layout params but not attached, so the
        // removeAllViews and addView below leave the container holding exactly this one ad view.
        View adView = LayoutInflater.from(AppStore.getAppContext()).inflate(R.layout.native_ad, adContainer, false);
        if (adView == null) {
            return;
        }
        // Cleared before the old view is removed so downloadListener stops writing to the outgoing
        // button until bindNativeAd assigns the new one.
        if (creativeButton != null) {
            creativeButton = null;
        }
        adContainer.removeAllViews();
        adContainer.addView(adView);
        bindNativeAd(adView, ad);
    }

    public AddQuestionDialog show() {
        dialog.show();
        return this;
    }

    private void logMessage(String msg) {
        // Messages are discarded.
    }
}
