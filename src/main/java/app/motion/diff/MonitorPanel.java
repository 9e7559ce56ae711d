/*
 * An immutable value with every field set once by the constructor; time is kept as given.
 */
package app.motion.diff;

import java.util.Date;

/**
 * One AI event as stored in aievents_1.db: the camera id (source), the spoken text, the local
 * snapshot path (details), when it happened, the cloud provider (label) and the cloud path (extra).
 */
public class MonitorPanel {
    public final String source;
    public final String message;
    public final String details;
    public final Date time;
    public final String label;
    public final String extra;

    public MonitorPanel(String source, String message, String details, Date time, String label, String extra) {
        this.source = source;
        this.message = message;
        this.details = details;
        this.time = time;
        this.label = label;
        this.extra = extra;
    }
}
