// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class ResultSink {
    public app.task.SessionManager sessionManager;
    public Object discontinuityReason;
    public Object metricsBuilder;
    public Object audioUnderruns;
    public app.playback.PlaybackError pendingPlayerError;
    public Object ioErrorType;
    public Object context;
    public Object startTimeMs;
    public Object eventExecutor;
    public Object hasReportedEvents;
    public Object currentVideoFormat;
    public <R> R reportTrackChange(int p0, long p1, Object p2, int p3) {
        return null;
    }
    public Object currentAudioFormat;
    public Object currentTextFormat;
    public app.media2.TaggedValue pendingVideoFormat;
    public <R> R reportTrackChange(int p0, long p1, app.playback.TrackFormat p2, int p3) {
        return null;
    }
    public app.media2.TaggedValue pendingAudioFormat;
    public app.media2.TaggedValue pendingTextFormat;
    public Object networkType;
    public boolean isSeeking;
    public boolean hasFatalError;
    public int playbackState;

    public <R> R updateMetricsBuilder(Object p0, Object p1) {
        return null;
    }
    public <R> R canReport(Object p0) {
        return null;
    }
}
