// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the progressive media source factory.
package app.source;

import app.extract.ExtractorSet;
import app.factory.ComponentFactory;
import app.media.MediaEntry;

public final class ProgressiveSourceFactory {
    public final Object dataSourceFactory;
    public final ExtractorSet extractors;

    public ProgressiveSourceFactory(Object dataSourceFactory, ExtractorSet extractors) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }

    public MediaSourceBase create(MediaEntry entry) {
        return new ProgressiveSource(entry, dataSourceFactory, new ComponentFactory(extractors, 11), null, null, 1048576, null);
    }
}
