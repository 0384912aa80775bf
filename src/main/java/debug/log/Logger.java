/*
 * Every call writes to android.util.Log under one shared tag, which is "Logger" until init
 * replaces it with the event's tag; log, d and debug make the same debug-level call.
 */
package debug.log;

import android.util.Log;

import neso.appstore.event.Event;

/**
 * The app's one logger, on android.util.Log under the tag that init gives.
 */
public class Logger {

    private static String tag = "Logger";

    public static void init(Event event) {
        tag = event.getTag();
    }

    public static void log(String message) {
        Log.d(tag, message);
    }

    public static void d(String message) {
        Log.d(tag, message);
    }

    public static void debug(String message) {
        Log.d(tag, message);
    }

    public static void verbose(String message) {
        Log.v(tag, message);
    }

    public static void info(String message) {
        Log.i(tag, message);
    }

    public static void error(String message) {
        Log.e(tag, message);
    }

    public static void error(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", and the throwable is passed
        // along so its stack trace is logged too.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
