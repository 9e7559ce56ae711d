/*
 * A mutable value object: stream measurements from the constructor, plus stream-test fields set
 * afterwards.
 */
package app.player;

/**
 * The measured details of a video stream.
 */
public class CameraSearchResult {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public String mimeType;
    public boolean hardwareDecoding;
    // Where a new camera's stream test found the stream: URLs, port and RTSP transport.
    public String streamUrl;
    public String snapshotUrl;
    public int port;
    public String transport;

    public CameraSearchResult(int width, int height, int frameRate, int bitrate, String mimeType, boolean hardwareDecoding) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.hardwareDecoding = hardwareDecoding;
    }
}
