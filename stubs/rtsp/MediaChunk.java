// Stand-in for Media3 RtpDataLoadable (library internal).
package rtsp;

import loading.Loadable;

public class MediaChunk implements Loadable {
    public TrackTiming track;
    public PacketReader reader;
    public long seekStartUs;
    public long seekRtpTimestamp;
}
