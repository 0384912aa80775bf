/*
 * Absolute paths of the shared external storage root and of the app's private files and cache
 * directories.
 */
package neso.appstore.util;

import android.content.Context;
import android.os.Environment;

/**
 * Storage paths.
 */
public class FileUtil {

    public static String getSDCradPath() {
        // Returned whether or not the storage is mounted; haveSDCard checks that.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getAppPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getAppCache(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
