// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.task;

import app.playback.MediaTimeline;

public class PlaybackSession {
    public String sessionId;
    public boolean isCreated;

    public boolean tryResolveToTimeline(MediaTimeline oldTimeline, MediaTimeline newTimeline) {
        return true;
    }

    public boolean isFinishedAt(HttpResponse eventTime) {
        return false;
    }
}
