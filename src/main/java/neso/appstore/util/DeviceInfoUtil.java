/*
 * Reports whether external storage is mounted for read and write, and gives the Build model
 * string.
 */
package neso.appstore.util;

import android.os.Build;
import android.os.Environment;

/**
 * Facts about the device.
 */
public class DeviceInfoUtil {

    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
