/*
 * Shows a bonus dialog sized from the current activity's screen and, optionally, one native feed
 * ad inside it. The constructor builds the dialog and its data-bound layout and gives both, plus
 * the bonus amount, to TaskDialogViewModel. When AppSettings.bizhi holds 0, it also starts the ad
 * chain initAdNative, refreshFeedAd, loadFeedAd. After rendering, the SDK calls back into
 * showFeedAd, which inflates the ad view and hands it to bindNativeAd. The creativeButton field is
 * shared: bindNativeAd sets it and downloadListener rewrites its text. Nothing is visible until
 * show() is called, which returns this for chaining.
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
import neso.appstore.binding2.DialogTaskBinding;

/**
 * Non-cancelable bonus dialog, built on the current activity. When AppSettings.bizhi is 0 it
 * also requests one feed ad and shows it in adContainer once it renders.
 */
public class TaskDialog {

    /**
     * Created once in the constructor and never replaced; show() displays this same instance.
     */
    public Dialog dialog;
    /**
     * Built from the dialog, the bonus amount and the binding, then set on the binding at the end
     * of the constructor.
     */
    private TaskDialogViewModel viewModel;

    /**
     * Created only in the ad branch of the constructor and stays null otherwise; only loadFeedAd
     * uses it.
     */
    private TTAdNative adNative;
    /**
     * Button of the ad view currently shown. It is set in bindNativeAd, cleared in showFeedAd
     * before a new view replaces the old one, and read by downloadListener, whose callbacks all
     * skip work while it is null.
     */
    private Button creativeButton;

    /**
     * Assigned only in the ad branch of the constructor, so it is non-null whenever showFeedAd
     * runs from a load started there.
     */
    private FrameLayout adContainer;

    /**
     * Requires a current activity, because the dialog, the layout inflater and the display all
     * come from it. Back press and outside touches can't close the dialog; the dialog instance is
     * passed to the view model.
     */
    public TaskDialog(int bonusAmount) {

        dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
        DialogTaskBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_task, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Values are in pixels. A 1080x1920 screen gives height 1920 / 2 + 280 = 1240 and width
        // 1080.
        lp.height = display.getHeight() / 2 + 280; //高度设置为屏幕高度的一半再加280
        lp.width = display.getWidth(); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(lp);     //设置生效

         viewModel = new TaskDialogViewModel(dialog,bonusAmount,binding);

        // Ad loading starts here, before the view model is bound, and runs asynchronously. For any
        // other value, adContainer and adNative stay null and no ad is requested.
        if (AppSettings.bizhi.get()==0){
            adContainer = binding.adContainer;
            initAdNative();
        }

        binding.setViewModel(viewModel);

        // Cleared on every construction, even if show() is never called.
        AppSettings.isHome.set(false);
    }

    /**
     * The ad native object is built from the application context; download prompts later use the
     * current activity set on the ad itself.
     */
    private void initAdNative() {
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        refreshFeedAd();
    }


    /**
     * Reads the code id from AppSettings.csjAd3Sort1 at call time, so a changed setting applies to
     * the next load.
     */
    private void refreshFeedAd() {
        loadFeedAd(AppSettings.csjAd3Sort1.get());
    }


    /**
     * Requests a single ad with an image size of 640x320 and an express view of 350x300 dp.
     * Results arrive asynchronously through the listener; on error only the message is passed on
     * and nothing is shown.
     */
    private void loadFeedAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(640, 320)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350, 300) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量为1个
                .build();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                logMessage(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list ends the load without showing anything. Otherwise only the
                // first ad is used, which matches the count of 1 requested.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                TTFeedAd ad = ads.get(0);

                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                // The rendered view handed to onRenderSuccess is not used; showFeedAd inflates the
                // app's own native_ad layout and fills it from the ad data instead.
                ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        showFeedAd(ad);
                    }
                });
                // showFeedAd, which makes the container visible, runs only from the success
                // callback registered just above.
                ad.render();
            }
        });
    }

    /**
     * Fills the inflated native_ad view with the ad's title, description, first valid image and
     * icon, and sets up the creative button by interaction type. It then registers the views with
     * the SDK so it handles clicks, creative clicks and dislike. The view must be a ViewGroup,
     * because it is cast for registerViewForInteraction.
     */
    private void bindNativeAd(View view, TTNativeAd ad) {
        //设置广告title
        ((TextView) view.findViewById(R.id.tv_native_ad_title)).setText(ad.getTitle());
        //设置广告描述
        ((TextView) view.findViewById(R.id.tv_native_ad_desc)).setText(ad.getDescription());
        ImageView dislikeView = view.findViewById(R.id.img_native_dislike);

        List<View> clickViews = new ArrayList<>();
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();
        // Stays null, and imageList stays empty, when the ad has no images or its first image is
        // invalid; only the first image is ever loaded.
        ImageView imageView = null;

        //广告图片素材控件，传入后使图片可以响应点击
        List<View> imageList = new ArrayList<>();
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                imageView = view.findViewById(R.id.iv_native_image);
                imageList.add(imageView);
                Glide.with(AppStore.getAppContext()).load(image.getImageUrl()).into(imageView);
            }
        }

        //设置icon
        final TTImage icon = ad.getIcon();
        // Glide loads the images with the application context, so the requests are not tied to the
        // activity lifecycle.
        if (icon != null && icon.isValid()) {
            ImageView iconView = view.findViewById(R.id.iv_native_icon);
            Glide.with(AppStore.getAppContext()).load(icon.getImageUrl()).into(iconView);
        }

        //根据广告的交互类型设置按钮：4 下载，2/3 查看详情，5 拨打电话
        creativeButton = view.findViewById(R.id.btn_native_creative);
        int interactionType = ad.getInteractionType();
        // Every branch reuses the one button. The default branch hides it, but it is still added
        // to creativeViews below. Only the download branch attaches downloadListener, so download
        // callbacks never change the text of the other button kinds.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                creativeButton.setVisibility(View.VISIBLE);
                //通过调用setDownloadListener加入下载状态变化回调接口。
                ad.setDownloadListener(downloadListener);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                logMessage("交互类型异常");
        }

        // 可以被点击的view, 也可以把convertView放进来意味item可被点击
        clickViews.add(view);
        // 触发创意广告的view（点击下载或拨打电话）
        creativeViews.add(creativeButton);
        // The root view is the click view, the creative button is the creative view and
        // dislikeView triggers dislike; the listener callbacks only report each event with the ad
        // title.
        ad.registerViewForInteraction((ViewGroup) view, imageList, clickViews, creativeViews, dislikeView, new TTNativeAd.AdInteractionListener() {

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
     * Rewrites creativeButton's text for each download state. Every callback checks for null
     * first, so events that arrive while no button is bound are dropped.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (creativeButton != null) {
                // Guards against division by zero when the size is unknown. Example: 512 of 2048
                // bytes gives 512 * 100 / 2048 = 25; integer division rounds down, so 2047 of 2048
                // shows 99.
                if (totalBytes <= 0L) {
                    creativeButton.setText("下载中 percent: 0");
                } else {
                    creativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            if (creativeButton != null) {
                creativeButton.setText("重新下载");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            if (creativeButton != null) {
                creativeButton.setText("点击安装");
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            if (creativeButton != null) {
                // Same zero guard and integer percent as the active state, e.g. 1 of 3 bytes shows
                // 33.
                if (totalBytes <= 0L) {
                    creativeButton.setText("下载暂停 percent: 0");
                } else {
                    creativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }

        }

        @Override
        public void onIdle() {

            if (creativeButton != null) {
                creativeButton.setText("开始下载");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (creativeButton != null) {
                creativeButton.setText("点击打开");
            }
        }
    };
    /**
     * Runs from the render callback and replaces whatever adContainer holds with a freshly
     * inflated native_ad view, so repeated calls show one ad rather than a stack.
     */
    private void showFeedAd(TTFeedAd ad) {
        adContainer.setVisibility(View.VISIBLE);
        // With attachToRoot false, the container supplies layout params but the view is only added
        // below, after the old views are removed.
        View convertView = LayoutInflater.from(AppStore.getAppContext()).inflate(R.layout.native_ad, adContainer, false);
        if (convertView == null) {
            return;
        }
        //释放上一个广告的创意按钮
        if (creativeButton != null) {
            creativeButton = null;
        }
        adContainer.removeAllViews();
        adContainer.addView(convertView);

        bindNativeAd(convertView, ad); //自渲染广告数据设置
    }
    private void logMessage(String message){

    }
    /**
     * Displays the dialog built in the constructor. The ad, if any, may still be loading and
     * appears whenever its render succeeds, before or after this call.
     */
    public TaskDialog show() {

        dialog.show();
        return this;
    }

}
