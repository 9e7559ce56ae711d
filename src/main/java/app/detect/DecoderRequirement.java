/*
 * An immutable value: all three fields are final and set once in the constructor. StreamSource
 * implementations return it to describe what their stream needs.
 */
package app.detect;

/**
 * What a stream needs from the decoders: its MIME type, bit rate and whether it is decoded in
 * hardware.
 */
public final class DecoderRequirement {
    public final String mimeType;
    public final long bitrate;
    public final boolean hardwareDecoding;

    public DecoderRequirement(String mimeType, long bitrate, boolean hardwareDecoding) {
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.hardwareDecoding = hardwareDecoding;
    }
}
