// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media item's request metadata.
package app.media;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();
}
