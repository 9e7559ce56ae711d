// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.task;

import java.util.HashMap;

import app.playback.MediaTimeline;
import app.source.MediaPeriodKey;

/** Playback sessions (ExoPlayer DefaultPlaybackSessionManager). */
public class SessionManager {
    /** Hears when a session ends. */
    public interface Listener {
        void onSessionFinished(HttpResponse eventTime, String sessionId);
    }

    public MediaTimeline currentTimeline;
    public final HashMap sessions = new HashMap();
    public String currentSessionId;
    public Listener listener;

    public void clearCurrentSession(PlaybackSession session) {
        currentSessionId = null;
    }

    public void updateCurrentSession(HttpResponse eventTime) {
    }

    public void updateSessionsWithDiscontinuity(HttpResponse eventTime, int reason) {
    }

    public void updateSessions(HttpResponse eventTime) {
    }

    public void finishAllSessions(HttpResponse eventTime) {
        sessions.clear();
        currentSessionId = null;
    }

    public String getSessionId(MediaTimeline timeline, MediaPeriodKey mediaPeriodId) {
        return String.valueOf(mediaPeriodId);
    }
}
