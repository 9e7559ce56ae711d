/*
 * Immutable record of the last push alert sent for a camera: the detection it reported and when it
 * was sent.
 */
package discovery;

import detection.DetectionResult;

/**
 * The last push alert sent for a camera: the detection it reported and when.
 */
public final class NotificationRecord {
    public final DetectionResult detection;
    public final long time;

    public NotificationRecord(DetectionResult detection, long time) {
        this.detection = detection;
        this.time = time;
    }
}
