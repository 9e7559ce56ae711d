// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the DASH media source factory.
package androidx.media3.exoplayer.dash;

import androidx.transition.X_2;

import app.media.MediaEntry;
import app.source.MediaSourceBase;

public final class DashMediaSource$Factory {
    public final X_2 dataSourceFactory;

    public DashMediaSource$Factory(X_2 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaSourceBase c(MediaEntry entry) {
        // Unlike media3, the stored data source factory goes unused.
        return new MediaSourceBase(entry);
    }
}
