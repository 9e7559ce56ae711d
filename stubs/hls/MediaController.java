// Stand-in for Media3 MergingMediaPeriod (library internal): child periods, their merged track groups and the callback.
package hls;

import source.CompositeSource;

public class MediaController {
    public int pendingCount;
    public TrackRenderer[] trackRenderers = new TrackRenderer[0];
    public CompositeSource compositeSource;
    public Listener listener;

    public interface Listener {
        void onPrepared(MediaController controller);

        void onSourceChanged(MediaController controller);
    }
}
