// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media item's metadata.
package app.media;

public final class MediaInfo {
    public static final MediaInfo EMPTY = new MediaInfo();
}
