/*
 * Shows a CSJ splash ad in splash_container and then leaves the screen. onCreate takes a
 * TTAdNative from AdSdkManager, reads the intent extras, and then requests the ad. A load error or
 * timeout hands over to YLH_SplashActivity while isFirst is true, and to goToMain otherwise. A
 * skip, the countdown ending, or a return after the activity was stopped also lead to goToMain.
 * goToMain sends a signed click report, opens MainActivity unless isMain is set, clears the
 * container and finishes.
 */
package neso.appstore.ad.csj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zsmc.answergold.R;

import debug.log.Logger;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.ad.ylh.YLH_SplashActivity;
import neso.appstore.main.MainActivity;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.util.Md5Util;

/**
 * splash ad activity
 */

public class CSJ_SplashActivity extends Activity {
    /**
     * Used whenever splash_rit is missing or empty, for example when SplashActivity passes a
     * stored csjAd1Sort1 that is still "".
     */
    private String codeId = "YOUR_SPLASH_CODE_ID";
    private FrameLayout splashContainer;
    /**
     * Set in onStop and checked in onResume: once the screen has left view, such as for an ad's
     * landing page, coming back goes straight to goToMain.
     */
    private boolean wasStopped;
    private boolean isExpress = false;
    private boolean isMain = false;
    /**
     * Defaults to true, and SplashActivity does not pass it, so a first failure there falls back
     * to the YLH splash.
     */
    private boolean isFirst = true;

    private void logEvent(String event){
    }

    /**
     * Signs session_id, is_new, type "1" and time the same way SplashActivity signs its requests,
     * with sign added after hashing. goToMain subscribes without waiting, so the activity finishes
     * while the report is still in flight.
     */
    private Completable reportClick() {
        Request request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppSettings.sessionId.get());
        map.put("is_new", String.valueOf(AppSettings.isNew.get()));
        map.put("type", "1");
        map.put("time", request.time);

        String auth = Md5Util.createLinkString(map);
        auth += "&key=YOUR_SIGN_KEY";
        request.sign = Md5Util.getMD5(auth);
        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "index/api/clickLog/", map).doOnNext(response -> "1".equals(response.result)).ignoreElements();

    }

    private TTAdNative adNative;

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent, every field keeps its default.
        if (intent == null) return;
        String rit = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(rit)) {
            codeId = rit;
        }
        isExpress = intent.getBooleanExtra("is_express", false);
        isMain = intent.getBooleanExtra("isMain", false);
        isFirst = intent.getBooleanExtra("isFirst", true);
        AppSettings.isHome.set(false);
    }

    private void goToMain() {
        reportClick().subscribe();
        // When isMain is true, this only finishes, returning to whatever screen started it.
        if (!isMain){
            startActivity(new Intent(this, MainActivity.class));
        }

        // The ad view is removed before finishing, and goToYlh does the same.
        if (splashContainer != null) {//移除所有的view
            splashContainer.removeAllViews();
        }
        finish();
    }

    private void goToYlh(){
        Logger.d("retry goToYLHActivity");
        Intent intent = new Intent(this, YLH_SplashActivity.class);
        intent.putExtra("pos_id", AppSettings.ylhAd1Sort2.get());
        // Marks the handoff as a retry for YLH_SplashActivity.
        intent.putExtra("isFirst", false);
        startActivity(intent);

        if (splashContainer != null) {//移除所有的view
            splashContainer.removeAllViews();
        }
        finish();
    }

    private void loadSplashAd() {
        // isExpress chooses an express-view size or an image size, both 1080x1920. SplashActivity
        // passes false, so its launches use the image size.
        AdSlot adSlot = isExpress ? new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(1080, 1920)
                .build() : new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // 5000 is the load timeout in milliseconds handed to the SDK; onTimeout is called if it
        // runs out.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.log("onError:" + message);
                logEvent(message);
                if(isFirst) goToYlh();
                else goToMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                logEvent("开屏广告加载超时");
                if(isFirst) goToYlh();
                else goToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.log("开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //检查子View是否存在
                if (view != null && splashContainer != null && !CSJ_SplashActivity.this.isFinishing()) {
                    //把SplashView添加到ViewGroup中
                    splashContainer.removeAllViews();
                    splashContainer.addView(view);
                } else {
                    goToMain();
                }
                //设置广告的交互监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.log("onAdClicked");
                        logEvent("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.log("onAdShow");
                        logEvent("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.log("onAdSkip");
                        logEvent("开屏广告跳过");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.log("onAdTimeOver");
                        logEvent("开屏广告倒计时结束");
                        goToMain();
                    }
                });
                // The download listener is attached only for ads whose interaction is an app
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Makes the "downloading" event log once per ad rather than on every
                        // progress callback.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                                logEvent("下载中...");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            logEvent("下载暂停...");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            logEvent("下载失败...");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            logEvent("下载完成...");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            logEvent("安装完成...");

                        }
                    });
                }
            }
        }, 5000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_csj);
        Logger.d("CSJ_SplashActivity onCreate");
        splashContainer = findViewById(R.id.splash_container);

        // This throws unless AdSdkManager.init ran earlier in this process, and adNative must
        // exist before loadSplashAd runs.
        adNative = AdSdkManager.getAdManager().createAdNative(this);

        // The extras are read before loading so that codeId and isExpress are settled first.
        readIntentExtras();
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // This runs before super.onResume; goToMain finishes the activity, so the ad flow is
        // dropped on return.
        if (wasStopped) {
            goToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }
}
