// Stand-in for the GDT ad SDK's GDTADManager: initWith records the app id, no network.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always true here; the SDK can return false.
     */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }
}
