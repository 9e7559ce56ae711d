// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the renderers factory and the playback clock.
package app.engine;

import android.content.Context;

import app.clock.PlaybackClock;
import app.task.QueuedTask;

public final class RenderSetup {
    public final Context context;
    public boolean fallbackEnabled;
    public QueuedTask listener;
    public final ValueSupplier clockSupplier = new ValueSupplier(new PlaybackClock(), 2);

    public RenderSetup(Context context) {
        this.context = context;
    }
}
