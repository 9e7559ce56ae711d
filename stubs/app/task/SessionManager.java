// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class SessionManager {
    public app.playback.MediaTimeline currentTimeline;
    public Object sessions;
    public Object currentSessionId;
    public <R> R clearCurrentSession(app.task.PlaybackSession p0) {
        return null;
    }
    public Object listener;
    public <R> R updateCurrentSession(app.task.HttpResponse p0) {
        return null;
    }
    public <R> R getSessionId(app.playback.MediaTimeline p0, app.source.MediaPeriodKey p1) {
        return null;
    }

    public <R> R updateSessionsWithDiscontinuity(app.task.HttpResponse p0, Object p1) {
        return null;
    }
    public <R> R updateSessions(app.task.HttpResponse p0) {
        return null;
    }
    public <R> R finishAllSessions(app.task.HttpResponse p0) {
        return null;
    }
}
