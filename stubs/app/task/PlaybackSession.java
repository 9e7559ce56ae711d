// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class PlaybackSession {
    public <R> R isFinishedAt(app.task.HttpResponse p0) {
        return null;
    }
    public boolean isCreated;
    public Object sessionId;

    public <R> R tryResolveToTimeline(app.playback.MediaTimeline p0, Object p1) {
        return null;
    }
}
