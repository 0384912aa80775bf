/*
 * Encodes a bitmap as PNG in memory; PNG is lossless, so the quality of 100 has no effect.
 */
package neso.appstore.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Small helpers for the WeChat share.
 */
public class Util {

    /**
     * The bitmap as PNG bytes; with recycle, the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            // Runs after compress has written the bytes; the caller must not draw or reuse the
            // bitmap once it is recycled.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
