// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the HLS media source factory.
package androidx.media3.exoplayer.hls;

import androidx.transition.X_2;

import app.hls.PlaylistParsing;
import app.media.MediaEntry;
import app.source.MediaSourceBase;

public final class HlsMediaSource$Factory {
    public final X_2 dataSourceFactory;
    public PlaylistParsing b;
    public boolean j;

    public HlsMediaSource$Factory(X_2 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaSourceBase c(MediaEntry entry) {
        // Unlike media3, dataSourceFactory, b and j go unused here.
        return new MediaSourceBase(entry);
    }
}
