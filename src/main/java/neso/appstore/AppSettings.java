/*
 * Holds the app's persisted settings as static Preference fields, each created through FileCache
 * with a storage key and a default value. SplashActivity writes the login fields (session, user
 * name, points, new-user flag) and the config fields (rule, bizhi, kp, ad ids) into them. The
 * splash screens then read them back to pick a screen and an ad slot, and CSJ_SplashActivity reads
 * sessionId and isNew to sign its report.
 */
package neso.appstore;

public class AppSettings {

    public static Preference<String> serverUrl = FileCache.stringPref("serverUrl", "http://server.example/");

    /**
     * Written from a successful login response and sent as session_id in CSJ_SplashActivity's
     * click report; it keeps its default until a login returns result "1".
     */
    public static Preference<String> sessionId = FileCache.stringPref("session_id", "");

    public static Preference<String> userName = FileCache.stringPref("user_name", "");

    public static Preference<Integer> points = FileCache.intPref("points", 0);

    /**
     * Written from the login response's is_new and sent as its decimal string in the click report.
     */
    public static Preference<Integer> isNew = FileCache.intPref("is_new", 0);

    public static Preference<String> rule = FileCache.stringPref("rule", "");

    public static Preference<Integer> rightNum = FileCache.intPref("right_num", 0);

    public static Preference<Integer> allowNum = FileCache.intPref("allow_num", 0);

    public static Preference<Integer> nextAllowNum = FileCache.intPref("next_allow_num", 0);

    public static Preference<Integer> nextNeedPoint = FileCache.intPref("next_need_point", 0);

    public static Preference<Integer> continueNum = FileCache.intPref("continue_num", 0);

    public static Preference<Integer> totalNum = FileCache.intPref("total_num", 0);

    static {
        FileCache.intPref("today_right_num", 0);
        FileCache.intPref("today_total_num", 0);
    }

    /**
     * SplashActivity and CSJ_SplashActivity both set this to false when they start.
     */
    public static Preference<Boolean> isHome = FileCache.booleanPref("isHome", false);

    /*
     * 是否首次运行
     */
    public static Preference<Boolean> isFirst = FileCache.booleanPref("isFirst", true);

    public static Preference<Boolean> isFirstFree = FileCache.booleanPref("isFirstFree", true);

    /**
     * Written from the app config; only the value 0 makes SplashActivity initialize the ad SDKs,
     * store ad slot ids and consider a splash ad. The default 1 sends a launch without any stored
     * config straight to MainActivity.
     */
    public static Preference<Integer> bizhi = FileCache.intPref("bizhi", 1);

    static {
        FileCache.intPref("xxdt", 1);
    }

    public static Preference<Integer> kp = FileCache.intPref("kp", 1);

    /**
     * Stored app id that SplashActivity passes to AdSdkManager.init, so the SDK can still be
     * initialized on a run where no config came back.
     */
    public static Preference<String> csjId = FileCache.stringPref("csj_id", "");

    /**
     * Sent as splash_rit to CSJ_SplashActivity; an empty value leaves that activity's own codeId
     * in use. This and the other slot ids are only written when bizhi is 0, so otherwise they keep
     * earlier values.
     */
    public static Preference<String> csjAd1Sort1 = FileCache.stringPref("csj_ad1_sort1", "");

    public static Preference<String> csjAd3Sort1 = FileCache.stringPref("csj_ad3_sort1", "");

    public static Preference<String> csjAd6Sort1 = FileCache.stringPref("csj_ad6_sort1", "");

    public static Preference<String> ylhId = FileCache.stringPref("ylh_id", "");

    /**
     * Sent as pos_id to YLH_SplashActivity, both from SplashActivity and from the CSJ fallback.
     */
    public static Preference<String> ylhAd1Sort2 = FileCache.stringPref("ylh_ad1_sort2", "");

    public static Preference<String> ylhAd3Sort2 = FileCache.stringPref("ylh_ad3_sort2", "");

    public static Preference<String> ylhAd6Sort2 = FileCache.stringPref("ylh_ad6_sort2", "");

    public static Preference<String> zfbAccount = FileCache.stringPref("zfb_Account", "");

    public static Preference<String> zfbName = FileCache.stringPref("zfb_Name", "");

    public static Preference<String> updatePath = FileCache.stringPref("updatePath", "");

    static {
        FileCache.booleanPref("version_need_update", false);
    }

    public static Preference<Integer> isBig = FileCache.intPref("is_big", 0);

    public static Preference<Integer> taskFragmentType = FileCache.intPref("taskFragmentType", 0);

}
