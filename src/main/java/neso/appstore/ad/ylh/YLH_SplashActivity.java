/*
 * Shows a full-screen splash ad from the SplashAD SDK, then moves on to MainActivity, hands off to
 * CSJ_SplashActivity, or just finishes. onCreate reads its settings from intent extras and calls
 * loadSplashAd. After that the SDK drives the flow through the listener callbacks: onADLoaded,
 * onNoAD, onADDismissed and onZoomOut. The resumed flag is shared by onResume, onPause and goNext,
 * so leaving the page waits until the activity is in the foreground. In load-only mode a panel
 * with close, display and refresh buttons lets the user fetch an ad first and show it later.
 */
package neso.appstore.ad.ylh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.zsmc.answergold.R;

import debug.log.Logger;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.ad.csj.CSJ_SplashActivity;
import neso.appstore.main.MainActivity;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.util.Md5Util;

public class YLH_SplashActivity extends Activity implements SplashADZoomOutListener, View.OnClickListener {

    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;

    /**
     * True while the activity is in the foreground. goNext navigates only when this is set.
     * Otherwise goNext sets it, so the next onResume calls goNext again and the navigation happens
     * then.
     */
    public boolean resumed = false;

    private LinearLayout loadAdOnlyLayout;
    private Button closeButton, displayButton, refreshButton;
    private TextView statusText;
    /**
     * loadAdOnly comes from the "load_ad_only" extra. clickedDisplay records whether the display
     * button was pressed, which decides whether onNoAD only reports the error in the panel or
     * leaves the page.
     */
    private boolean loadAdOnly = false, clickedDisplay = false;

    /**
     * 拉取广告失败时，开屏页从开始拉取广告算起最少停留的毫秒数
     */
    private int fetchTimeout = 2000;

    /**
     * Wall-clock milliseconds when the latest fetch started. onNoAD subtracts it from the current
     * time to keep the page up for at least fetchTimeout.
     */
    private long startTime = 0;
    /**
     * Runs the delayed exit posted by onNoAD on the main thread. onDestroy empties it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by onZoomOut. goNext then puts the SDK's zoom-out bitmap into splashHolder and removes
     * the exit animation.
     */
    private boolean zoomedOut = false;
    private boolean supportZoomOut = true;

    /**
     * isMain makes every exit path only finish this activity instead of starting another one. When
     * isFirst is true, a failed fetch launches CSJ_SplashActivity with isFirst set to false.
     */
    private boolean isMain = false;
    private boolean isFirst = true;


    /**
     * Sends a clickLog request with type "1". The signature is the MD5 of the parameters joined by
     * Md5Util.createLinkString plus a key suffix. It is put into the map only after it is
     * computed, so it is not part of its own input. Nothing is sent until the returned Completable
     * is subscribed.
     */
    private Completable requestClickLog(){
        Request request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppSettings.sessionId.get());
        map.put("is_new", String.valueOf(AppSettings.isNew.get()));
        map.put("type", "1");
        map.put("time", request.time);
        String sign = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(sign);
        map.put("sign", request.sign);

        // ignoreElements drops the response body, so a subscriber sees only completion or an
        // error.
        return ApiRequests.requestResponse(request, "index/api/clickLog/", map)
                .doOnNext(response -> "1".equals(response.result))
                .ignoreElements();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ylh);
        Logger.d("YLH_SplashActivity onCreate");
        container = this.findViewById(R.id.splash_container);
        // Without this extra skipView stays null. SplashAD then gets a null skip view, and
        // onADTick checks for that case.
        if  (getIntent().getBooleanExtra("custom_skip_btn", false)) {
            skipView =  this.findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
        }
        splashHolder = this.findViewById(R.id.splash_holder);

        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        isMain = getIntent().getBooleanExtra("isMain", false);
        AppSettings.isHome.set(false);
        isFirst = getIntent().getBooleanExtra("isFirst", true);

        loadAdOnly = getIntent().getBooleanExtra("load_ad_only", false);
        // The intent value replaces the field's initial true; with no extra, zoom-out is reported
        // as unsupported through isSupportZoomOut.
        supportZoomOut = getIntent().getBooleanExtra("support_zoom_out", false);

        loadAdOnlyLayout = this.findViewById(R.id.splash_load_ad_only);
        closeButton = this.findViewById(R.id.splash_load_ad_close);
        closeButton.setOnClickListener(this);
        displayButton = this.findViewById(R.id.splash_load_ad_display);
        displayButton.setOnClickListener(this);
        refreshButton = this.findViewById(R.id.splash_load_ad_refresh);
        refreshButton.setOnClickListener(this);
        statusText = this.findViewById(R.id.splash_load_ad_status);
        // The display button stays disabled until onADLoaded reports a fetched ad.
        if (loadAdOnly) {
            loadAdOnlyLayout.setVisibility(View.VISIBLE);
            statusText.setText(R.string.splash_loading);
            displayButton.setEnabled(false);
        }

        if (!needLogo) {
            // 不需要Logo时，缩略图置为不可见
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }

        // A fetchDelay of 0 is passed on to the SDK unchanged; pos_id may be null if the extra is
        // missing.
        loadSplashAd(this, container, skipView, getPosId(), this, 0);
    }

    /**
     * 再次回到前台时直接进入下一页
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The first resume after creation only sets the flag. A later resume, or one that follows
        // a goNext call made while paused, navigates away.
        if (resumed) {
            goNext();
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Callbacks such as onADDismissed or onZoomOut that arrive while the page is in the
        // background leave navigation to the next onResume.
        resumed = false;
    }



    /**
     * Records startTime and then replaces splashAD with a new instance. In load-only mode it only
     * fetches, and the ad is shown later by the display button. Otherwise it fetches and shows the
     * ad directly in adContainer.
     */
    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener, int fetchDelay) {

        // 记录开始拉取广告的时间
        startTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);

        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(adContainer);
        }
    }

    private String getPosId() {
        return getIntent().getStringExtra("pos_id");
    }

    /**
     * An empty results array counts as all granted, because the loop never runs.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean hasAllPermission = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasAllPermission = false;
                break;
            }
        }
        return hasAllPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted reloads the ad. For example, 1024
        // with results [GRANTED, DENIED] instead opens this app's system settings page and
        // finishes the activity.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            loadSplashAd(this, container, skipView, getPosId(), this, 0);
        } else {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(settingsIntent);
            YLH_SplashActivity.this.finish();
        }
    }

    @Override
    public boolean isSupportZoomOut() {
        return supportZoomOut;
    }


    /**
     * 广告展示回调
     */
    @Override
    public void onADPresent() {
        Logger.d("SplashADPresent");
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        // getExt() may be null, in which case an empty click URL is logged.
        Logger.d("SplashADClicked" + " clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Logger.d("SplashADTick " + millisUntilFinished + "ms");
        if (skipView != null) {
            // Rounds to whole seconds: 4600 ms gives 5 and 400 ms gives 0.
            skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
        }
    }

    /**
     * 广告消失回调
     */
    @Override
    public void onADDismissed() {
        Logger.d("SplashADDismissed");
        goNext();
    }

    /**
     * Leaves the page only while resumed. On leaving it fires the click log without waiting for
     * it. Unless isMain is set, it starts MainActivity, first placing the zoom-out bitmap in
     * splashHolder if there is one. It then finishes the activity.
     */
    private void goNext() {
        if(resumed) {

            requestClickLog().subscribe();

            if (!isMain) {
                Logger.d("zoomOut isZoomOut:" + zoomedOut);
                if (zoomedOut) {
                    Bitmap zoomOutBitmap = splashAD.getZoomOutBitmap();
                    if (zoomOutBitmap != null) {
                        splashHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        splashHolder.setImageBitmap(zoomOutBitmap);
                    }
                }

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            this.finish();
            if (zoomedOut) {
                // After a zoom-out the finish runs with no transition animation.
                overridePendingTransition(0, 0);
            }

        } else {
            resumed = true;
        }
    }

    /**
     * 广告加载成功回调
     *
     * @param expireTimestamp : 广告的失效时间戳，超过该时间后，广告不可展示
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        Logger.d("SplashADFetch" + " expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
        if (loadAdOnly) {
            displayButton.setEnabled(true);
            // The expiry is compared with SystemClock.elapsedRealtime(), so both are on the
            // boot-time clock. For example, 1,830,000 ms remaining gives leftTime 1830 and the
            // text "30分30秒".
            long leftTime = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
            statusText.setText("加载成功,广告将在:" + ((leftTime / 60) + "分" + (leftTime - (leftTime / 60) * 60)) + "秒后过期，请在此之前展示(showAd)");
        }
    }

    /**
     * 广告加载失败回调
     *
     * @param adError:SDK获取错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        String msg = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg());
        Logger.d("onNoAD" + msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });


        // Before the user presses display in load-only mode, a failure only shows the error
        // message. The page stays open so the user can refresh or close it.
        if (loadAdOnly && (clickedDisplay == false)) {
            statusText.setText(msg);
            return;
        }

        // 从开始拉取广告算起，至少停留 fetchTimeout 毫秒后再离开开屏页
        long alreadyDelayMills = System.currentTimeMillis() - startTime;// 从拉广告开始到onNoAD已经消耗了多少时间
        // Example: a failure 500 ms after the fetch started waits another 1500 ms, and a failure
        // after 2500 ms leaves at once.
        long shouldDelayMills = alreadyDelayMills > fetchTimeout ? 0 : fetchTimeout - alreadyDelayMills;

        // The delayed exit sends the click log and then chooses where to go. Unless isMain is set,
        // a first attempt hands off to CSJ_SplashActivity as a non-express splash using
        // AppSettings.csjAd1Sort1; a later attempt goes to MainActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求点击行为
                requestClickLog().subscribe();
                if (!isMain) {

                    if (isFirst) {
                        Logger.d("retry CSJ_SplashActivity");
                        Intent intent = new Intent(YLH_SplashActivity.this, CSJ_SplashActivity.class);
                        intent.putExtra("splash_rit", AppSettings.csjAd1Sort1.get());
                        intent.putExtra("is_express", false);
                        intent.putExtra("isFirst", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(YLH_SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                }
                YLH_SplashActivity.this.finish();
            }
        }, shouldDelayMills);
    }



    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        Logger.d("SplashADExposure");
    }

    @Override
    public void onZoomOut() {
        // The flag must be set before goNext, which reads it to pick the bitmap and drop the
        // transition.
        zoomedOut = true;
        goNext();
    }

    @Override
    public void onZoomOutPlayFinish() {

    }

    @Override
    public void onClick(View v) {
        // Display hides the panel and shows the already fetched ad in container. It also sets
        // clickedDisplay, so a later onNoAD leaves the page. Refresh clears that flag and fetches
        // again with the same SplashAD, keeping display disabled until onADLoaded.
        switch (v.getId()) {
            case R.id.splash_load_ad_close:
                finish();
                break;
            case R.id.splash_load_ad_display:
                loadAdOnlyLayout.setVisibility(View.GONE);
                clickedDisplay = true;
                splashAD.showAd(container);
                break;
            case R.id.splash_load_ad_refresh:
                clickedDisplay = false;
                splashAD.fetchAdOnly();
                statusText.setText(R.string.splash_loading);
                displayButton.setEnabled(false);
                break;
        }
    }

    /**
     * 拦截返回键和 Home 键，仅在 load-only 面板可见时放行返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyLayout.getVisibility() == View.VISIBLE ? super.onKeyDown(keyCode, event) : true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending exit posted by onNoAD, so it cannot start activities after the page is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
