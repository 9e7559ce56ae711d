// Stand-in for the RTSP streaming library's video stream: its state and bit rate.
package video;

public class VideoTimeSource {
    public boolean streaming;
    public long bitrate;

    /** The stream's current bit rate. */
    public long getPosition() {
        return streaming ? bitrate : 0;
    }
}
