// Stand-in for the CSJ ad SDK's TTAdSdk: init records the app id, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static String appId;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        appId = config.getAppId();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
