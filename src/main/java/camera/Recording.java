/*
 * A mutable record of one device recording, with start and end times, playback URI, file name and
 * size. buildFileName() picks the name a saved copy gets.
 */
package camera;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One recording found on an ISAPI device: its times, playback URI, file name and size.
 */
public final class Recording {
    public String startTime;
    public Date startDate;
    public long startMillis;
    public Date endDate;
    public String playbackUri;
    public String fileName;
    public long fileSize;

    // The device's file name, else one from the start time, as "rec_2024_05_01_08_15_30.mp4".
    public String buildFileName() {
        // A non-empty device file name is used as it is.
        if (fileName != null && !fileName.isEmpty()) {
            return fileName;
        }
        // Without a start date, startMillis is used, so an unset 0 names the file from the epoch.
        Date start = startDate != null ? startDate : new Date(startMillis);
        // The default time zone formats the name, so the same recording is named differently on
        // devices set to other zones.
        return "rec_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(start) + ".mp4";
    }
}
