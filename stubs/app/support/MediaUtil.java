// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

public class MediaUtil {
    public static <R> R errorCodeFromDiagnostics(String p0) {
        return null;
    }
    public static <R> R drmErrorCodeFor(int p0) {
        return null;
    }
}
