/*
 * Turns a date into the time text of an RTSP playback URL, building a new formatter on each call.
 */
package app.camera2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of camera URLs.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** The time form of an RTSP playback URL's starttime and endtime: yyyy_MM_dd_HH_mm_ss. */
    public static String toPlaybackTime(Date date) {
        // Uses the device time zone and ASCII digits; 1 May 2024 at 10:15:30 becomes
        // "2024_05_01_10_15_30".
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(date);
    }
}
