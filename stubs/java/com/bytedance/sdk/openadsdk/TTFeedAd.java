// Stand-in for the CSJ ad SDK's TTFeedAd: render() succeeds at once with an empty view of the
// requested size (posted to the main thread). No network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTFeedAd extends TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressRenderListener renderListener;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        ExpressRenderListener l = renderListener;
        if (l == null) return;
        TTAdNative.MAIN.post(() -> l.onRenderSuccess(new View(context), slot.expressViewWidth, slot.expressViewHeight, true));
    }
}
