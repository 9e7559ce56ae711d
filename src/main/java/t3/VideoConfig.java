/*
 * An immutable format value. clone builds a new instance from the four fields and does not call
 * Object.clone, so it needs no CloneNotSupportedException handling.
 */
package t3;

/**
 * The encoder's video format: size, frame rate and bitrate in bits per second.
 */
public final class VideoConfig implements Cloneable {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitrate;

    public VideoConfig(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    @Override
    public VideoConfig clone() {
        return new VideoConfig(width, height, frameRate, bitrate);
    }
}
