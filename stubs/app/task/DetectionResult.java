// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class DetectionResult {
    public <R> R setDrmType(android.media.metrics.PlaybackMetrics.Builder p0, int p1) {
        return null;
    }
    public <R> R newErrorEventBuilder() {
        return null;
    }
    public <R> R newNetworkEventBuilder() {
        return null;
    }
    public <R> R newStateEventBuilder() {
        return null;
    }
}
