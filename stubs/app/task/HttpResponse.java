// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.task;

import app.playback.MediaTimeline;
import app.source.MediaPeriodKey;

/** An analytics event time (ExoPlayer AnalyticsListener.EventTime). */
public class HttpResponse {
    public MediaTimeline timeline;
    public MediaPeriodKey mediaPeriodId;
}
