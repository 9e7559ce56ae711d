// Stand-in for Media3 RtspMediaSource (library internal): its seekability.
package rtsp;

public class StreamSource {
    public boolean seekable;

    /**
     * The body is empty, where media3 publishes a new timeline.
     */
    public void refreshSourceInfo() {
    }
}
