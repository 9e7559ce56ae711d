/*
 * An immutable value with final fields. toString prints, for example, video/avc 4000000bps x2 for
 * a type that needs 4 Mbit/s in two instances.
 */
package app.isapi;

/**
 * Decoder capacity for one MIME type: the bit rate and the number of instances, either needed or
 * available.
 */
public final class CodecCapacity {
    public final String mimeType;
    public final long bitrate;
    public final long instances;

    public CodecCapacity(String mimeType, long bitrate, long instances) {
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.instances = instances;
    }

    @Override
    public String toString() {
        return mimeType + " " + bitrate + "bps x" + instances;
    }
}
