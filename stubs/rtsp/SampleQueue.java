// Stand-in for Media3 RtspMediaPeriod.RtspLoaderWrapper (library internal).
package rtsp;

public class SampleQueue {
    public LoadInfo loadInfo;
    public boolean cancelled;

    /**
     * This only sets the flag, where media3 also cancels the loadable.
     */
    public void cancelLoad() {
        cancelled = true;
    }
}
