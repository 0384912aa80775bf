/*
 * Builds a full-width withdrawal-apply dialog that cannot be dismissed by the user, from a
 * data-bound layout. When AppSettings.bizhi is 0, it also fills the layout's banner container with
 * one native feed ad. The constructor sizes the window, gives the dialog to the view model and
 * starts an asynchronous ad request. The load callback renders the ad, then calls showFeedAd,
 * which inflates the ad card and passes it to bindNativeAd. creativeButton is shared state:
 * bindNativeAd assigns it, and the download listener rewrites its label as progress arrives.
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
import neso.appstore.binding2.DayWithDrawApplyDialogBinding;
import neso.appstore.net.response.ResponseWithDraw;

public class DayWithdrawApplyDialog {

  /**
   * Built during field initialisation, so a current activity must already exist when this class is
   * constructed; the view model receives this same instance.
   */
  public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
  private DayWithDrawApplyDialogViewModel viewModel;
  private FrameLayout adContainer;
  private TTAdNative adNative;
  // native ad
  private Button creativeButton;
  /**
   * Attached only to download-type ads in bindNativeAd. Each callback checks creativeButton for
   * null, because showFeedAd clears it before binding a new card, and progress arriving in that
   * gap is dropped.
   */
  private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName,
        String appName) {
      if (creativeButton != null) {
        // A non-positive total would divide by zero on the next branch, so the label shows 0
        // instead.
        if (totalBytes <= 0L) {
          creativeButton.setText("下载中 percent: 0");
        } else {
          // Integer percent, truncated: 512 of 2048 bytes gives 51200 / 2048 = 25. Multiplying
          // before dividing keeps the result from collapsing to 0.
          creativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
        }
      }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
        String appName) {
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
      if (creativeButton != null) {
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
   * Inflates views and reads the current activity's display, so it needs that activity to be
   * present. The conf, account and accountName arguments only reach the view model.
   */
  public DayWithdrawApplyDialog(ResponseWithDraw.DayWithdrawConf conf, String account,
      String accountName) {
    DayWithDrawApplyDialogBinding binding = DataBindingUtil
        .inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_day_with_draw_apply,
            null, false);
    dialog.setContentView(binding.getRoot());
    // With both flags off, neither outside taps nor back close the dialog; dismissal is left to
    // the view model, which holds the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // Half the display height plus 280 pixels: a 1920-pixel-tall display gives 960 + 280 = 1240,
    // while the width spans the whole display.
    params.height = display.getHeight() / 2 + 280;
    params.width = display.getWidth();
    dialog.getWindow().setAttributes(params);
    viewModel = new DayWithDrawApplyDialogViewModel(dialog, conf, account, accountName);
    // Otherwise adContainer stays null and no ad is requested. showFeedAd is reached only through
    // the ad callback started here, so it never sees that null.
    if (AppSettings.bizhi.get() == 0) {
      adContainer = binding.bannerContainer;
      initAd();
    }
    binding.setViewModel(viewModel);
    // Clears the shared isHome flag whenever this dialog is built, before it is shown.
    AppSettings.isHome.set(false);
  }

  private void initAd() {
    adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
    // The ad placement id is read from the csjAd3Sort1 setting.
    loadFeedAd(AppSettings.csjAd3Sort1.get());
  }

  private void loadFeedAd(final String codeId) {
    // Requests a single ad with a 640x320 image size and a 350x300 express view size.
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
      public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty result leaves the container hidden and unchanged.
        if (list == null || list.isEmpty()) {
          logMessage("on FeedAdLoaded: ad is null!");
          return;
        }
        // Only the first ad is used, which matches the count of 1 requested above.
        TTFeedAd ad = list.get(0);
        ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
        ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
          @Override
          public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
            showFeedAd(ad);
          }
        });
        // Display waits for render success. The rendered view handed to onRenderSuccess is
        // ignored, because showFeedAd inflates its own layout.
        ad.render();
      }
    });
  }

  /**
   * Fills an inflated card and registers it with the SDK. root must be a ViewGroup because of the
   * cast in the registration call.
   */
  private void bindNativeAd(View root, TTNativeAd ad) {
    TextView titleTextView = root.findViewById(R.id.tv_native_ad_title);
    titleTextView.setText(ad.getTitle());

    TextView descTextView = root.findViewById(R.id.tv_native_ad_desc);
    descTextView.setText(ad.getDescription());

    ImageView dislike = root.findViewById(R.id.img_native_dislike);

    List<View> imageClickableViewList = new ArrayList<>();
    // Only a valid first image becomes image-clickable; without one, the list stays empty and the
    // image view is left unloaded.
    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
      TTImage image = ad.getImageList().get(0);
      if (image != null && image.isValid()) {
        ImageView imageView = root.findViewById(R.id.iv_native_image);
        imageClickableViewList.add(imageView);
        Glide.with(AppStore.getAppContext()).load(image.getImageUrl()).into(imageView);
      }
    }

    TTImage icon = ad.getIcon();
    if (icon != null && icon.isValid()) {
      ImageView imageView = root.findViewById(R.id.iv_native_icon);
      Glide.with(AppStore.getAppContext()).load(icon.getImageUrl()).into(imageView);
    }

    // Kept in the field so downloadListener can relabel it later.
    creativeButton = root.findViewById(R.id.btn_native_creative);
    int interactionType = ad.getInteractionType();
    // Download ads get the shared progress listener, dial ads and browser or landing-page ads get
    // fixed labels, and any other type hides the button.
    switch (interactionType) {
      // download
      case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
        ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
        creativeButton.setVisibility(View.VISIBLE);
        ad.setDownloadListener(downloadListener);
        break;
      // dial
      case TTAdConstant.INTERACTION_TYPE_DIAL:
        creativeButton.setVisibility(View.VISIBLE);
        creativeButton.setText("立即拨打");
        break;
      // open details
      case TTAdConstant.INTERACTION_TYPE_BROWSER:
      case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
        creativeButton.setVisibility(View.VISIBLE);
        creativeButton.setText("查看详情");
        break;
      default:
        creativeButton.setVisibility(View.GONE);
        logMessage("交互类型异常");
    }

    // 获取可点击View
    List<View> clickViewList = new ArrayList<>();
    // The whole card is the ordinary click area, while the button is registered separately as the
    // creative view, even when it is hidden.
    clickViewList.add(root);
    // 获取创意按钮
    List<View> creativeViewList = new ArrayList<>();
    ImageView logoView = root.findViewById(R.id.iv_native_ad_logo);
    logoView.setImageBitmap(ad.getAdLogo());
    creativeViewList.add(creativeButton);

    ad.registerViewForInteraction((ViewGroup) root,
        imageClickableViewList,
        clickViewList,
        creativeViewList,
        dislike,
        new TTNativeAd.AdInteractionListener() {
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

    // Passing the container with attach set to false gives the card FrameLayout parameters without
    // adding it yet.
    View root = LayoutInflater.from(AppStore.getAppContext()).inflate(
        R.layout.native_ad,
        adContainer,
        false);
    if (root == null) {
      return;
    }
    if (creativeButton != null) {
      creativeButton = null;
    }
    // Clearing old children keeps exactly one ad card in the container.
    adContainer.removeAllViews();
    adContainer.addView(root);
    // Binding after addView leaves creativeButton pointing at a button that is in the visible
    // tree.
    bindNativeAd(root, ad);
  }

  /**
   * Returns this so that construction and showing can be chained in one expression.
   */
  public DayWithdrawApplyDialog show() {
    dialog.show();
    return this;
  }

  private void logMessage(String message) {
  }
}
