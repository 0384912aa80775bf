/*
 * Reads this app's package name, version name and version code; the last two come from the package
 * manager's info for its own package, looked up with no extra flags.
 */
package neso.appstore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's own package facts.
 */
public class ApkInfoUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so a failed lookup becomes an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
