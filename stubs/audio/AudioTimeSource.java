// Stand-in for the RTSP streaming library's audio stream: its state and bit rate.
package audio;

public class AudioTimeSource {
    public boolean streaming;
    public long bitrate;

    /** The stream's current bit rate. */
    public long getPosition() {
        return streaming ? bitrate : 0;
    }
}
