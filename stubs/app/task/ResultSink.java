// Stand-in for a Media3/ExoPlayer analytics internal type under an invented name: plainest compiling form.
package app.task;

public class ResultSink {
    public Object sessionManager;
    public Object discontinuityReason;
    public Object metricsBuilder;
    public Object audioUnderruns;
    public Object pendingPlayerError;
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
    public Object pendingVideoFormat;
    public <R> R reportTrackChange(int p0, long p1, app.playback.TrackFormat p2, int p3) {
        return null;
    }
    public Object pendingAudioFormat;
    public Object pendingTextFormat;
    public Object networkType;
    public Object isSeeking;
    public Object hasFatalError;
    public Object playbackState;
}
