// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media item's local configuration.
package app.media;

import android.net.Uri;

import java.util.List;

public final class PlaybackLocation {
    public final Uri uri;
    public final String mimeType;
    public final Object drm;
    public final List streamKeys;
    public final List subtitles;
    public final long imageDurationMs;

    public PlaybackLocation(Uri uri, String mimeType, Object drm, List streamKeys, List subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drm = drm;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
        this.imageDurationMs = imageDurationMs;
    }
}
