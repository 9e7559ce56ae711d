// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.player;

import app.playback.PlaybackError;
import app.playback.TrackInfo;

/** The player (ExoPlayerImpl) as the metrics listener reads it. */
public class PlayerImpl {
    public static class TrackSelectorResult {
        public TrackInfo tracks = new TrackInfo();
    }

    public static class PlaybackInfo {
        public TrackSelectorResult trackSelectorResult = new TrackSelectorResult();
        public int playbackState = 1;
        public PlaybackError playbackError;
        public boolean playWhenReady;
        public int suppressionReason;
    }

    public PlaybackInfo playbackInfo = new PlaybackInfo();

    /**
     * Empty here; ExoPlayerImpl checks that calls come from the application thread.
     */
    public void verifyThread() {
    }
}
