// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class HttpResponse {
    public app.playback.MediaTimeline timeline;
    public app.source.MediaPeriodKey mediaPeriodId;
}
