/*
 * Reads and writes one key of FileCache's store, so FileCache.init must have run first; set picks
 * the typed put from the runtime class of the value.
 */
package neso.appstore;

import android.content.SharedPreferences;

/**
 * One stored setting: a key in the app's SharedPreferences and the value read before anything is
 * stored. Made by FileCache; get reads the store each time, set writes it.
 */
public class Preference<T> {

    private final String key;
    private final T defaultValue;

    public Preference(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        Object value = FileCache.getPreferences().getAll().get(key);
        // The cast is unchecked, so a value stored under another type surfaces as a
        // ClassCastException where the caller uses it.
        return value == null ? defaultValue : (T) value;
    }

    public void set(T value) {
        SharedPreferences.Editor editor = FileCache.getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
