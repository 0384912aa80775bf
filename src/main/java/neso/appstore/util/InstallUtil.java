/*
 * Holds a context and an apk path. install() turns the file into a content URI through the
 * FileProvider whose authority is the package name plus ".fileprovider", and opens it with the
 * package-archive type.
 */
package neso.appstore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded apk to the package installer through the app's FileProvider.
 */
public class InstallUtil {

    private final Context context;
    private final String apkPath;

    public InstallUtil(Context context, String apkPath) {
        this.context = context;
        this.apkPath = apkPath;
    }

    public void install() {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            // A missing file ends the call silently.
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; the new-task flag allows a
        // non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
