/*
 * Formats epoch milliseconds with a caller's SimpleDateFormat pattern in the default locale and
 * time zone.
 */
package neso.appstore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for display.
 */
public class DateUtil {

    public static String getDateString(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
