// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class AnalyticsCollector {
    public Object eventTimes;
}
