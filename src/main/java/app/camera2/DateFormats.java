/*
 * Gathers the date patterns used for recording, event and snapshot texts. The factory methods
 * build a new SimpleDateFormat on each call, so callers never share one. The two static fields
 * stay null until some caller assigns them.
 */
package app.camera2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date formats of recordings, events and snapshot names. The two cached formatters are set
 * lazily by their callers.
 */
public final class DateFormats {
    /** Day of the shared event reports, "yyyy-MM-dd". */
    public static SimpleDateFormat dayFormat;
    /** Time in recording file names, "yyyy_MM_dd_HH_mm_ss". */
    public static SimpleDateFormat fileNameFormat;

    /** Recording times as ONVIF gives them, in UTC, for example "2024-05-01T08:15:30Z". */
    public static SimpleDateFormat timestampFormat() {
        // 'T' and 'Z' are quoted literals, so no zone is parsed from the text; the formatter's
        // zone is set to UTC explicitly.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Local time for display, for example "2024-05-01 10:15:30". */
    public static SimpleDateFormat displayFormat() {
        // Uses the default locale and the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /** Local time in snapshot file names, for example "2024-05-01_10-15-30". */
    public static SimpleDateFormat photoFormat() {
        // The US locale keeps digits ASCII in file names.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    }

    public static String format(Date date) {
        return displayFormat().format(date);
    }

    /** Parses a snapshot file name without its extension. */
    public static Date parseTimestamp(String name) throws ParseException {
        // The parsed text is read in the device time zone, the same one photoFormat writes.
        return photoFormat().parse(name);
    }
}
