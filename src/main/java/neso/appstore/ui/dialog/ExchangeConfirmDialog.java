/*
 * Shows a full-width exchange confirmation dialog for one ExchangeConf entry, and can place a
 * single native feed ad under it. The constructor inflates the bound layout, blocks cancelling,
 * sizes the window and creates the view model around the dialog. If AppSettings.bizhi is 0, it
 * begins the ad request. The loaded ad is rendered, and on success showFeedAd puts a fresh card
 * into the banner container and bindNativeAd wires its views. Download state reaches the screen
 * through the shared creativeButton field, which the listener relabels.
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
import neso.appstore.binding2.ExchangeConfirmDialogBinding;
import neso.appstore.net.response.ResponseExMoney;

public class ExchangeConfirmDialog {

  /**
   * Created as soon as the object is, from the activity current at that moment; the view model is
   * given this dialog.
   */
  public Dialog dialog = new Dialog(AppStore.getCurrentActivity(), R.style.dialog_transparent);
  private ExchangeConfirmDialogViewModel viewModel;
  private FrameLayout adContainer;
  private TTAdNative adNative;
  // native ad
  private Button creativeButton;
  /**
   * Registered for download ads only. The null checks matter because showFeedAd resets
   * creativeButton before rebinding, and callbacks in between then change nothing.
   */
  private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName,
        String appName) {
      if (creativeButton != null) {
        // Guards the division below: a zero or negative total shows 0 percent.
        if (totalBytes <= 0L) {
          creativeButton.setText("下载中 percent: 0");
        } else {
          // Truncating integer math: 300 of 1200 bytes is 30000 / 1200 = 25 percent. Dividing
          // first would yield 0 until the download completes.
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
   * The data argument goes only to the view model; the rest of the work is layout, window and ad
   * setup on the current activity.
   */
  public ExchangeConfirmDialog(ResponseExMoney.ExchangeConf data) {
    ExchangeConfirmDialogBinding binding = DataBindingUtil
        .inflate(LayoutInflater.from(AppStore.getCurrentActivity()), R.layout.dialog_exchange_confirm,
            null, false);
    dialog.setContentView(binding.getRoot());
    // The dialog ignores outside taps and back, so the view model, holding the dialog, must close
    // it.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    Display display = AppStore.getCurrentActivity().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // Height is half the display plus 280 pixels, for example 2400 / 2 + 280 = 1480, with width
    // equal to the display width.
    params.height = display.getHeight() / 2 + 280;
    params.width = display.getWidth();
    dialog.getWindow().setAttributes(params);
    viewModel = new ExchangeConfirmDialogViewModel(dialog, data);
    // When bizhi is non-zero, no ad is requested and adContainer remains null. Nothing else
    // reaches showFeedAd, so that null is never dereferenced.
    if (AppSettings.bizhi.get() == 0) {
      adContainer = binding.bannerContainer;
      initAd();
    }
    binding.setViewModel(viewModel);
    // Sets the shared isHome flag to false on every construction.
    AppSettings.isHome.set(false);
  }

  private void initAd() {
    adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
    // Uses the placement id stored in the csjAd3Sort1 setting.
    loadFeedAd(AppSettings.csjAd3Sort1.get());
  }

  private void loadFeedAd(final String codeId) {
    // One ad is requested, with image size 640x320 and express view size 350x300.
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
        // With no ad returned, nothing is shown and the container keeps its prior visibility.
        if (list == null || list.isEmpty()) {
          logMessage("on FeedAdLoaded: ad is null!");
          return;
        }
        // Takes the first entry only, consistent with the single ad requested.
        TTFeedAd ad = list.get(0);
        ad.setActivityForDownloadApp(AppStore.getCurrentActivity());
        ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
          @Override
          public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
            showFeedAd(ad);
          }
        });
        // showFeedAd runs only after a successful render, and it builds its own card instead of
        // using the view passed to the callback.
        ad.render();
      }
    });
  }

  /**
   * Populates the card and registers it for clicks and impressions. root is cast to ViewGroup for
   * the registration call.
   */
  private void bindNativeAd(View root, TTNativeAd ad) {
    TextView titleTextView = root.findViewById(R.id.tv_native_ad_title);
    titleTextView.setText(ad.getTitle());

    TextView descTextView = root.findViewById(R.id.tv_native_ad_desc);
    descTextView.setText(ad.getDescription());

    ImageView dislike = root.findViewById(R.id.img_native_dislike);

    List<View> imageClickableViewList = new ArrayList<>();
    // The image is loaded and made image-clickable only when the first entry exists and is valid;
    // otherwise the image-clickable list passed on is empty.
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

    // Saved to the field for downloadListener's later label updates.
    creativeButton = root.findViewById(R.id.btn_native_creative);
    int interactionType = ad.getInteractionType();
    // The interaction type selects the button's behaviour: download ads attach the progress
    // listener, dial and browser or landing-page ads set a fixed label, and unknown types hide the
    // button.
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
    // Registering root makes the entire card clickable, separately from the creative button list.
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

    // Inflating against the container without attaching yields suitable layout params while
    // leaving adding to addView.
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
    // Old children are removed first, so only one ad card is ever present.
    adContainer.removeAllViews();
    adContainer.addView(root);
    // Bound only once the card is in the container, so the button the listener updates is on
    // screen.
    bindNativeAd(root, ad);
  }

  /**
   * Returns the instance so a caller can construct and show in one chain.
   */
  public ExchangeConfirmDialog show() {
    dialog.show();
    return this;
  }

  private void logMessage(String message) {
  }
}
