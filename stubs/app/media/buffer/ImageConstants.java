// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): shared constants.
package app.media.buffer;

public final class ImageConstants {
    public static final byte[] DEFAULT_BYTES = new byte[0];
}
