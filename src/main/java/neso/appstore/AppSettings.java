package neso.appstore;

import b.b.a.a.e;

/**
 * Stored settings. Each first argument is the storage key and the second is the value used before
 * anything is stored.
 */
public class AppSettings {

    public static e<String> serverUrl = FileCache.stringPref("serverUrl", "http://server.example/");

    public static e<String> sessionId = FileCache.stringPref("session_id", "");

    public static e<String> userName = FileCache.stringPref("user_name", "");

    public static e<Integer> points = FileCache.intPref("points", 0);

    public static e<Integer> isNew = FileCache.intPref("is_new", 0);

    public static e<String> rule = FileCache.stringPref("rule", "");

    public static e<Integer> rightNum = FileCache.intPref("right_num", 0);

    public static e<Integer> allowNum = FileCache.intPref("allow_num", 0);

    public static e<Integer> nextAllowNum = FileCache.intPref("next_allow_num", 0);

    public static e<Integer> nextNeedPoint = FileCache.intPref("next_need_point", 0);

    public static e<Integer> continueNum = FileCache.intPref("continue_num", 0);

    public static e<Integer> totalNum = FileCache.intPref("total_num", 0);

    static {
        // These entries are created without a field, so nothing in this class can read or write
        // them.
        FileCache.intPref("today_right_num", 0);
        FileCache.intPref("today_total_num", 0);
    }

    /**
     * Both splash screens set this to false.
     */
    public static e<Boolean> isHome = FileCache.booleanPref("isHome", false);

    /*
     * 是否首次运行
     */
    public static e<Boolean> isFirst = FileCache.booleanPref("isFirst", true);

    public static e<Boolean> isFirstFree = FileCache.booleanPref("isFirstFree", true);

    /**
     * With the default 1, SplashActivity goes straight to MainActivity and no ad SDK is set up
     * until a config response stores 0.
     */
    public static e<Integer> bizhi = FileCache.intPref("bizhi", 1);

    static {
        FileCache.intPref("xxdt", 1);
    }

    /**
     * The default 1 selects the CSJ splash when bizhi is 0.
     */
    public static e<Integer> kp = FileCache.intPref("kp", 1);

    public static e<String> csjId = FileCache.stringPref("csj_id", "");

    public static e<String> csjAd1Sort1 = FileCache.stringPref("csj_ad1_sort1", "");

    public static e<String> csjAd3Sort1 = FileCache.stringPref("csj_ad3_sort1", "");

    public static e<String> csjAd6Sort1 = FileCache.stringPref("csj_ad6_sort1", "");

    public static e<String> ylhId = FileCache.stringPref("ylh_id", "");

    public static e<String> ylhAd1Sort2 = FileCache.stringPref("ylh_ad1_sort2", "");

    public static e<String> ylhAd3Sort2 = FileCache.stringPref("ylh_ad3_sort2", "");

    public static e<String> ylhAd6Sort2 = FileCache.stringPref("ylh_ad6_sort2", "");

    public static e<String> zfbAccount = FileCache.stringPref("zfb_Account", "");

    public static e<String> zfbName = FileCache.stringPref("zfb_Name", "");

    public static e<String> updatePath = FileCache.stringPref("updatePath", "");

    static {
        FileCache.booleanPref("version_need_update", false);
    }

    public static e<Integer> isBig = FileCache.intPref("is_big", 0);

    public static e<Integer> taskFragmentType = FileCache.intPref("taskFragmentType", 0);

}
