/*
 * Wraps the one-time initialization of the CSJ ad SDK (TTAdSdk) and hands out its TTAdManager,
 * refusing to do so until init has run in this process.
 */
package neso.appstore.ad.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {

    /**
     * A process-wide flag; once it is true, later init calls leave the SDK alone, so only the
     * first app id passed in takes effect.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context, String id) {
        return new TTAdConfig.Builder()
                .appId(id)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }

    private static void initSdk(Context context,String id) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context,id));
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Callers must run init first. CSJ_SplashActivity depends on SplashActivity having
            // done so in this process.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }

        return TTAdSdk.getAdManager();
    }

    /**
     * SplashActivity calls this in applyAppConfig and again before choosing a splash screen;
     * repeat calls do nothing.
     */
    public static void init(Context context, String id) {
        initSdk(context, id);
    }
}
