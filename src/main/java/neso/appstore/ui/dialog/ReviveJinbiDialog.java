/*
 * Shows a dialog that cannot be cancelled, sized to half the display height plus 280 pixels and
 * the full width, and leaves its buttons to ReviveJinbiViewModel. When an ad is wanted, it asks
 * the ad SDK for one feed ad and renders it. Only after a successful render does it inflate
 * native_ad into the ad container and bind the title, description, image, icon and action button.
 * The downloadButton field connects bindNativeAd to downloadListener: bindNativeAd sets it, and
 * the listener relabels it as download states arrive. setCancelListener and setOkListener pass
 * their actions to the view model made in the constructor, and chain into show.
 */
package neso.appstore.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.ReviveJinbiBinding;

/**
 * Dialog showing a message through ReviveJinbiViewModel and, only when bizhi is 0, one feed ad. It
 * must be built while AppStore has a current activity, because the field initializer and the
 * constructor both read it.
 */
public class ReviveJinbiDialog {



    /**
     * Created during field initialization, before the constructor body runs, so it uses the
     * activity that is current when the dialog is constructed.
     */
    public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
    /**
     * Assigned in the constructor, so setCancelListener and setOkListener always find it set on a
     * constructed dialog.
     */
    private ReviveJinbiViewModel viewModel;
    /**
     * Assigned only when bizhi is 0. Otherwise it stays null, and showFeedAd is never reached
     * because no ad is requested.
     */
    private FrameLayout adContainer;
    private TTAdNative adNative;
    /**
     * Holds the action button of the ad view bound most recently. It is null until bindNativeAd
     * runs, and every downloadListener callback checks it for null first.
     */
    private Button downloadButton;
    public ReviveJinbiDialog(String message) {
        // The layout is inflated with no parent; the dialog window's size is set from the display
        // below.
        ReviveJinbiBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()),R.layout.dialog_revive_jinbi,null,false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Worked example: for a display 1920 pixels tall the height is 1920 / 2 + 280 = 1240.
        lp.height = display.getHeight()/2+280;//设置高度
        lp.width = display.getWidth();//设置宽度
        dialog.getWindow().setAttributes(lp);
        // The view model is given the dialog itself as well as the message text.
        this.viewModel = new ReviveJinbiViewModel(dialog,message);
        // The container is assigned before loadAdNative because the asynchronous render callback
        // reads it in showFeedAd.
        if(AppSettings.bizhi.get()==0){
            adContainer = binding.adContainer;
            loadAdNative();}
        binding.setViewModel(viewModel);
        // Clears the home flag while this dialog is built; nothing in this class sets it back.
        AppSettings.isHome.set(false);
    }

    private void loadAdNative() {
        // Each dialog builds its own ad loader from the application context.
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        requestFeedAd(AppSettings.csjAd3Sort1.get());
    }
    /**
     * Ad events and errors are passed here as text, but the empty body drops them.
     */
    private void logMessage(String log) {
        // Messages are discarded.
    }

    /**
     * Turns download states of a download-type ad into labels on downloadButton. It is attached
     * only in the INTERACTION_TYPE_DOWNLOAD branch of bindNativeAd.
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
                    // The percentage is computed in long arithmetic and rounded down. For example,
                    // 3,500,000 of 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35.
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

    private void requestFeedAd(String codeId) {
        // Asks for exactly one ad, with a 640x320 image size and a 350x300 express view size. The
        // load callback calls render and shows the ad only from onRenderSuccess.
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
                // On a load error nothing is added to the container, and the dialog works without
                // an ad.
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
                    // The download activity is read when the ad arrives, which can differ from the
                    // activity current when the dialog was built.
                    ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                    // Only onRenderSuccess is overridden, so the ad view is added only after a
                    // successful render.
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
     * Fills the native_ad view from the ad and registers it with the SDK. The whole view is the
     * click area, downloadButton is the creative area and the dislike image is the dislike view.
     * The image list holds at most one view: the first image, and only if it is valid.
     */
    private void bindNativeAd(View adView, TTNativeAd ad) {
        TextView title = adView.findViewById(R.id.tv_native_ad_title);
        title.setText(ad.getTitle());
        TextView description = adView.findViewById(R.id.tv_native_ad_desc);
        description.setText(ad.getDescription());
        ImageView dislike = adView.findViewById(R.id.img_native_dislike);
        List<View> images = new ArrayList<>();
        // When the image list is null, empty or starts with an invalid image, iv_native_image
        // stays unloaded and is left out of the images list.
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

        // Kept in the field so downloadListener can relabel this same button later.
        downloadButton = adView.findViewById(R.id.btn_native_creative);
        int interactionType = ad.getInteractionType();
        // Browser and landing-page ads share the same label. The download branch sets no text here
        // and relies on downloadListener's callbacks. Any other type hides the button.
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

    private void showFeedAd(TTFeedAd ad) {
        adContainer.setVisibility(View.VISIBLE);
        View adView = LayoutInflater.from(AppStore.getAppContext()).inflate(R.layout.native_ad, adContainer, false);
        if (adView == null) {
            return;
        }
        // Drops the reference to any earlier ad's button, so downloadListener has no button to
        // write to until bindNativeAd assigns the new one.
        if (downloadButton != null) {
            downloadButton = null;
        }
        // Removes any earlier ad view, so the container never holds more than one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        bindNativeAd(adView, ad);
    }
    /**
     * Returns this so calls chain, as in new
     * ReviveJinbiDialog(msg).setCancelListener(a).setOkListener(b).show().
     */
    public ReviveJinbiDialog setCancelListener(Action click) {
        this.viewModel.setNegativeAction(click);
        return this;
    }
    public ReviveJinbiDialog setOkListener(Action click) {
        this.viewModel.setPositiveAction(click);
        return this;
    }
    /**
     * Because the dialog ignores back presses and outside touches, it closes only when some code
     * calls dismiss on it.
     */
    public ReviveJinbiDialog show() {
        this.dialog.show();
        return this;
    }
}
