// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): the audio attributes.
package app.media;

public final class PlaybackAttributes {
    public int contentType;
    public int usage = 1;
}
