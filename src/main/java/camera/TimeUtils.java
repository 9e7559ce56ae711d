/*
 * parseMillis picks one of three formats from the text's suffix, and parseDate wraps it to return
 * null instead of throwing.
 */
package camera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISAPI times, such as "2024-05-01T08:15:30Z" or "2024-05-01T08:15:30+08:00".
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long parseMillis(String text) throws ParseException {
        String value = text.trim();
        // A trailing Z is parsed as UTC: "2024-05-01T08:15:30Z" gives the same instant on every
        // device.
        if (value.endsWith("Z")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(value).getTime();
        }
        // The pattern matches only a colon-separated offset at the very end.
        if (value.matches(".*[+-]\\d\\d:\\d\\d$")) {
            // "+08:00" becomes "+0800" for the Z pattern.
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(value).getTime();
        }
        // Text without a zone is read in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value).getTime();
    }

    // The time, or null when the text is not one.
    public static Date parseDate(String text) {
        try {
            return new Date(parseMillis(text));
        } catch (Exception e) {
            return null;
        }
    }
}
