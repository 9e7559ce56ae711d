package discovery;

import detection.DetectionResult;

/**
 * Pairs a {@link DetectionResult} with a timestamp.
 */
public final class TimedValue {
    /**
     * Detection result together with the time it was taken.
     */
    public final DetectionResult result;
    public final long timestamp;

    public TimedValue(DetectionResult result, long timestamp) {
        this.result = result;
        this.timestamp = timestamp;
    }
}
