// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the format of the video being decoded.
package app.media;

public final class VideoFormat {
    public int width;
    public int height;
    public float frameRate;
    public int bitrate;
    public String mimeType;
}
