/*
 * Holds the single SharedPreferences file "file_cache" and hands out typed Preference objects over
 * it. init must run before any Preference is read or written, since getPreferences returns null
 * until then. Making a Preference does not touch the store, so one may be created earlier, for
 * example as a static field.
 */
package neso.appstore;

import android.content.Context;
import android.content.SharedPreferences;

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

    public static Preference<String> stringPref(String key, String defaultValue) {
        return new Preference<>(key, defaultValue);
    }

    public static Preference<Integer> intPref(String key, int defaultValue) {
        return new Preference<>(key, defaultValue);
    }

    public static Preference<Boolean> booleanPref(String key, boolean defaultValue) {
        return new Preference<>(key, defaultValue);
    }

    public static Preference<Long> longPreference(String key, long defaultValue) {
        return new Preference<>(key, defaultValue);
    }
}
