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

    public CameraSearchResult(int width, int height, int frameRate, int bitrate, String mimeType, boolean hardwareDecoding) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.hardwareDecoding = hardwareDecoding;
    }
}
