/*
 * Shows a non-cancelable withdrawal-application dialog sized from the current activity's screen,
 * with an optional native feed ad. The constructor binds a WithDrawApplyDialogViewModel, built
 * from the dialog, the withdraw config, the account and the account name. When AppSettings.bizhi
 * holds 0, it also starts the ad chain initAdNative, refreshFeedAd, loadFeedAd. After the SDK
 * renders the ad, showFeedAd inflates a native_ad view into adContainer and bindNativeAd fills it.
 * creativeButton is the state shared by bindNativeAd and downloadListener; show() displays the
 * dialog and returns this.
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

import java.util.ArrayList;
import java.util.List;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.WithDrawDialogBinding;
import neso.appstore.net.response.ResponseWithDraw;

public class WithDrawApplyDialog {

    /**
     * Created once in the constructor; show() displays this same instance.
     */
    public Dialog dialog;
    /**
     * Receives the dialog together with the withdraw data and is set on the binding at the end of
     * the constructor.
     */
    private WithDrawApplyDialogViewModel viewModel;

    /**
     * Stays null unless the ad branch of the constructor runs; only loadFeedAd uses it.
     */
    private TTAdNative adNative;
    /**
     * Button of the ad view on screen. bindNativeAd sets it and showFeedAd clears it before
     * swapping views. downloadListener writes its text and does nothing while it is null.
     */
    private Button creativeButton;

    /**
     * Set only in the ad branch of the constructor, which is the only path that leads to
     * showFeedAd.
     */
    private FrameLayout adContainer;

    /**
     * A current activity must exist, because it supplies the dialog, the inflater and the display.
     * The dialog ignores back press and outside touches; the view model receives the dialog
     * instance.
     */
    public WithDrawApplyDialog(ResponseWithDraw.WithdrawConf withdrawConf,String account,String accountName) {

        dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
        WithDrawDialogBinding  binding = DataBindingUtil.inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_with_draw_apply, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // In pixels: on a 720x1280 screen, height is 1280 / 2 + 280 = 920 and width is 720.
        lp.height = display.getHeight() / 2 + 280; //高度设置为屏幕高度的一半再加280
        lp.width = display.getWidth(); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(lp);     //设置生效

        viewModel = new WithDrawApplyDialogViewModel(dialog,withdrawConf,account,accountName);

        // Starts the asynchronous ad load before the view model is bound. Any other value leaves
        // adContainer and adNative null and requests nothing.
        if (AppSettings.bizhi.get()==0){
            adContainer = binding.adContainer;
            initAdNative();
        }

        binding.setViewModel(viewModel);

        // Cleared as soon as the dialog is constructed, whether or not it is shown.
        AppSettings.isHome.set(false);

    }


    /**
     * Builds the ad native object from the application context, then loads immediately.
     */
    private void initAdNative() {
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        refreshFeedAd();
    }

    /**
     * The code id is read from AppSettings.csjAd3Sort1 on each call rather than cached.
     */
    private void refreshFeedAd() {
        loadFeedAd(AppSettings.csjAd3Sort1.get());
    }

    /**
     * Asks for one ad with an image size of 640x320 and an express view of 350x300 dp. On error
     * only the message is forwarded and the container is left untouched.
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
                // A null or empty result shows nothing. Otherwise the first ad is taken, the only
                // one requested.
                if (ads == null || ads.isEmpty()) {
                    logMessage("on FeedAdLoaded: ad is null!");
                    return;
                }
                TTFeedAd ad = ads.get(0);

                ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
                // onRenderSuccess ignores the rendered view it receives; the ad is shown through
                // the app's own native_ad layout.
                ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        showFeedAd(ad);
                    }
                });
                // Display depends on this render succeeding, since showFeedAd runs only from the
                // success callback above.
                ad.render();
            }
        });
    }


    /**
     * Populates the native_ad view with the title, description, first valid image and icon. It
     * sets the creative button for the ad's interaction type and registers the views with the SDK.
     * The view is cast to ViewGroup, so the layout root must be one.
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
        // Remains null, with imageList empty, when there is no image or the first image is
        // invalid.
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
        // The icon is loaded with Glide using the application context, independent of the activity
        // lifecycle.
        if (icon != null && icon.isValid()) {
            ImageView iconView = view.findViewById(R.id.iv_native_icon);
            Glide.with(AppStore.getAppContext()).load(icon.getImageUrl()).into(iconView);
        }

        //根据广告的交互类型设置按钮：4 下载，2/3 查看详情，5 拨打电话
        creativeButton = view.findViewById(R.id.btn_native_creative);
        int interactionType = ad.getInteractionType();
        // The download branch alone attaches downloadListener, so other interaction kinds keep
        // their fixed label. The default branch hides the button but still registers it as a
        // creative view.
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
        // The whole ad view is clickable, the button is the creative view and dislikeView handles
        // dislike; the callbacks only report events with the ad title.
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
     * Maps each download state to a button label. Each callback skips work when creativeButton is
     * null.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (creativeButton != null) {
                // A non-positive total would divide by zero, so 0 is shown. Otherwise, 300 of 1200
                // bytes gives 300 * 100 / 1200 = 25, rounded down by integer division.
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
                // Same zero guard and rounding as the active state; 2 of 3 bytes shows 66.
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
     * Called after the ad renders. Clears adContainer before adding the new view, so only one ad
     * is ever inside it.
     */
    private void showFeedAd(TTFeedAd ad) {
        adContainer.setVisibility(View.VISIBLE);
        // With attachToRoot false, only the layout params come from the container; the view is
        // attached below.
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
     * Shows the dialog built in the constructor; a pending ad may appear before or after this
     * call, whenever its render succeeds.
     */
    public WithDrawApplyDialog show() {

        dialog.show();
        return this;
    }

}
