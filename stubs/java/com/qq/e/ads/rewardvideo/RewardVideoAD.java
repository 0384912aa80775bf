// Stand-in for the GDT ad SDK's RewardVideoAD: loads at once; showing it plays nothing and at once
// reports show, exposure, video complete, the reward and close (posted to the main thread); when a
// test sets userSkips, show, exposure and close, with no reward. No network.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAD {
    /** Set by a test: the user closes the video before its end. */
    public static boolean userSkips;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;

    /**
     * posId and volumeOn are ignored here; the SDK loads the ad for that position and plays it
     * muted or not.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        MAIN.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        MAIN.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            if (!userSkips) {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }
            listener.onADClose();
        });
    }
}
