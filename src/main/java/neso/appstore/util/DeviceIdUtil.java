/*
 * Returns the telephony device id from TelephonyManager on every call, with no caching or
 * fallback.
 */
package neso.appstore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's IMEI, which the server keys the user by.
 */
public class DeviceIdUtil {

    /**
     * Throws SecurityException without the READ_PHONE_STATE permission.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null where the device has no such id.
        return manager.getDeviceId();
    }
}
