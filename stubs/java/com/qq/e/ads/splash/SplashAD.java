// Stand-in for the GDT ad SDK's SplashAD: loads at once, shows nothing and is dismissed at once
// (callbacks posted to the main thread). No network.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        MAIN.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L));
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        showAd(container);
    }

    /**
     * onADTick and onADClicked are never sent here, unlike the SDK, which ticks down the countdown
     * while the ad is shown.
     */
    public void showAd(ViewGroup container) {
        MAIN.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public Map<String, String> getExt() {
        return new HashMap<>();
    }

    public Bitmap getZoomOutBitmap() {
        return null;
    }

    public int getECPMLevel() {
        return 0;
    }
}
