// Stand-in for Media3 RtspTrackTiming (library internal).
package rtsp;

import android.net.Uri;

public class TrackTiming {
    public Uri uri;
    public long rtpTimestamp;
    public int sequenceNumber;
}
