// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediautil;

public class TimeOffsetTracker {
    public long getFirstSampleTime() {
        return 0;
    }
    public long lastSampleTime;
    public long offset;
    public static long getOffsetUs() {
        return 0;
    }
}
