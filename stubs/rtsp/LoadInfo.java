// Stand-in for Media3 RtspMediaPeriod.RtpLoadInfo (library internal).
package rtsp;

public class LoadInfo {
    public MediaChunk loadable;
}
