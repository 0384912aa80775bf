/*
 * Keeps the last Toast in a static field. Every show cancels it before making and showing a new
 * one, so messages replace each other instead of queueing.
 */
package neso.appstore.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts through one shared Toast, so cancel() takes away the one showing. The boolean forms show
 * it in the middle of the screen.
 */
public class ToastUtil {

    /**
     * Holds the last toast made; it is never reset to null.
     */
    private static Toast toast;

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, String message, boolean center) {
        show(context, message, Toast.LENGTH_SHORT, center);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, false);
    }

    public static void showLong(Context context, String message, boolean center) {
        show(context, message, Toast.LENGTH_LONG, center);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void show(Context context, String message, int duration, boolean center) {
        cancel();
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        toast = Toast.makeText(context, message, duration);
        if (center) {
            // Center gravity with zero offsets puts the toast mid-screen instead of in its default
            // position.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
