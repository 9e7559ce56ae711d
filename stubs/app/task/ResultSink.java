// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.task;

import android.content.Context;

import java.util.concurrent.Executor;

import app.media2.TaggedValue;
import app.playback.MediaTimeline;
import app.playback.PlaybackError;
import app.playback.TrackFormat;
import app.source.MediaPeriodKey;

/** The media metrics listener's state (ExoPlayer MediaMetricsListener). */
public class ResultSink {
    public Context context;
    public SessionManager sessionManager;
    public int discontinuityReason;
    public Object metricsBuilder;
    public int audioUnderruns;
    public PlaybackError pendingPlayerError;
    public int ioErrorType;
    public long startTimeMs;
    public Executor eventExecutor;
    public boolean hasReportedEvents;
    public TrackFormat currentVideoFormat;
    public TrackFormat currentAudioFormat;
    public TrackFormat currentTextFormat;
    public TaggedValue pendingVideoFormat;
    public TaggedValue pendingAudioFormat;
    public TaggedValue pendingTextFormat;
    public int networkType;
    public boolean isSeeking;
    public boolean hasFatalError;
    public int playbackState;

    public void updateMetricsBuilder(MediaTimeline timeline, MediaPeriodKey mediaPeriodId) {
    }

    public void reportTrackChange(int type, long timeMs, TrackFormat format, int reason) {
    }

    public boolean canReport(TaggedValue pending) {
        return pending != null;
    }
}
