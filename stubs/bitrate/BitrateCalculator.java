// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package bitrate;

public class BitrateCalculator {
    public static <R> R fromProfile(app.recording.VideoProfile p0) {
        return null;
    }
    public static <R> R resolveCodecProfile(int p0, String p1) {
        return null;
    }

    public static <R> R scaleBitrate(Object p0, int p1, Object p2, int p3, Object p4, int p5, int p6, int p7, int p8, Object p9) {
        return null;
    }
    /** The bitrate scaled by the ratio of the sizes, clamped to the encoder's range. */
    public static int scaleBitrate(int bitrate, int bitDepth, int targetBitDepth, int frameRate, int targetFrameRate, int width, int sourceWidth, int height, int sourceHeight, android.util.Range range) {
        // Only the bitrate and the width and height ratios count here; the bit depths and frame
        // rates are ignored, unlike CameraX, which scales by those too.
        long scaled = (long) bitrate * width * height / Math.max(1L, (long) sourceWidth * sourceHeight);
        return (Integer) range.clamp((int) Math.min(Integer.MAX_VALUE, scaled));
    }
}
