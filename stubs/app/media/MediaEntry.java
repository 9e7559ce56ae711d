// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media item: its URI and live settings.
package app.media;

import android.net.Uri;

import java.util.Collections;

import com.google.common.collect.ImmutableList;

public final class MediaEntry {
    public final String id;
    public final Object clipping;
    public final PlaybackLocation location;
    public final LiveSettings live;
    public final MediaInfo metadata;
    public final RequestInfo request;

    public MediaEntry(String id, Object clipping, PlaybackLocation location, LiveSettings live, MediaInfo metadata, RequestInfo request) {
        this.id = id;
        this.clipping = clipping;
        this.location = location;
        this.live = live;
        this.metadata = metadata;
        this.request = request;
    }

    public static MediaEntry fromUri(String uri) {
        PlaybackLocation location = new PlaybackLocation(Uri.parse(uri), null, null, Collections.EMPTY_LIST, ImmutableList.of(), -9223372036854775807L);
        // Clipping is null here, whereas media3's fromUri gives a default clipping configuration.
        return new MediaEntry("", null, location, new LiveSettingsBuilder().build(), MediaInfo.EMPTY, RequestInfo.EMPTY);
    }

    /** The URI to play, or null. */
    public Uri getUri() {
        return location != null ? location.uri : null;
    }
}
