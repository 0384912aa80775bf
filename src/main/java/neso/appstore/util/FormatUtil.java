/*
 * Rounds doubles to two decimals and turns byte counts into short size strings with a '.' decimal
 * point.
 */
package neso.appstore.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Numbers for display.
 */
public class FormatUtil {

    /**
     * Rounded half up to two decimals, e.g. 33.3333 gives 33.33.
     */
    public static double roundUp(double value) {
        // new BigDecimal takes the exact binary value, so 2.675, stored just below, gives 2.67.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A byte count in B, KB or MB, e.g. 1572864 gives "1.50MB".
     */
    public static String formatDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US keeps '.' as the decimal point; 1023 gives "1023B" and 1024 gives
            // "1.00KB".
            return String.format(Locale.US, "%.2fKB", size / 1024d);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024d / 1024d);
    }
}
