// Stand-in for the GDT ad SDK's splash zoom-out listener (the stand-in splash never zooms out).
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
