// Stand-in for the CSJ ad SDK's constants the app reads.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    /**
     * This stub has one scene, while the real enum lists many.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
