// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a progressive (file or HTTP) media source.
package app.source;

import app.drm.SessionManager;
import app.factory.ComponentFactory;
import app.media.MediaEntry;
import app.policy.LoadErrorPolicy;

public final class ProgressiveSource extends MediaSourceBase {
    public final Object dataSourceFactory;
    public final ComponentFactory extractorFactory;

    public ProgressiveSource(MediaEntry entry, Object dataSourceFactory, ComponentFactory extractorFactory, SessionManager sessionManager,
            LoadErrorPolicy policy, int intervalBytes, Object extra) {
        super(entry);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
    }
}
