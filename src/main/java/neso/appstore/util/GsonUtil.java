/*
 * Converts objects to JSON and back through one static Gson, which Gson allows to be shared across
 * threads.
 */
package neso.appstore.util;

import com.google.gson.Gson;

/**
 * JSON to and from objects with one shared Gson.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T toObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
