package neso.appstore;

import android.content.Context;
import android.content.SharedPreferences;

import b.b.a.a.e;

/**
 * Makes the stored settings of AppSettings, all kept in one SharedPreferences file.
 */
public class FileCache {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("file_cache", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static e<String> stringPref(String key, String defaultValue) {
        return new e<>(key, defaultValue);
    }

    public static e<Integer> intPref(String key, int defaultValue) {
        return new e<>(key, defaultValue);
    }

    public static e<Boolean> booleanPref(String key, boolean defaultValue) {
        return new e<>(key, defaultValue);
    }

    public static e<Long> longPreference(String key, long defaultValue) {
        return new e<>(key, defaultValue);
    }
}
