// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class DetectionResult {
    public static <R> R setDrmType(android.media.metrics.PlaybackMetrics.Builder p0, int p1) {
        return null;
    }
    public static <R> R newErrorEventBuilder() {
        return null;
    }
    public static <R> R newNetworkEventBuilder() {
        return null;
    }
    public static <R> R newStateEventBuilder() {
        return null;
    }
}
