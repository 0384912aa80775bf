// Stand-in for the CSJ ad SDK's TTRewardVideoAd: showing it plays nothing and at once reports
// show, video complete, a verified reward and close (posted to the main thread); when a test sets
// userSkips, show, skipped and close, with no reward verified. No network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    /** Set by a test: the user closes the video before its end. */
    public static boolean userSkips;

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public int getRewardVideoAdType() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        RewardAdInteractionListener l = listener;
        if (l == null) return;
        TTAdNative.MAIN.post(() -> {
            l.onAdShow();
            if (userSkips) {
                l.onSkippedVideo();
            } else {
                l.onVideoComplete();
                // Amount 1 and an empty reward name are fixed here, while the SDK reports the
                // actual reward.
                l.onRewardVerify(true, 1, "", 0, "");
            }
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
