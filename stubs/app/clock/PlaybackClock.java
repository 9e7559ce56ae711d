// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the playback clock: when it started.
package app.clock;

public final class PlaybackClock {
    public long startedAt = System.currentTimeMillis();
}
