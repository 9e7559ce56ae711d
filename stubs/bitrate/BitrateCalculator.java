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
    public static <R> R scaleBitrate(int p0, int p1, int p2, int p3, int p4, int p5, Object p6, int p7, Object p8, android.util.Range p9) {
        return null;
    }
}
