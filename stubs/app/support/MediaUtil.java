// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

/** Error code helpers (Media3 Util). */
public class MediaUtil {
    /** The error code at the end of a diagnostics string, or 0. */
    public static int errorCodeFromDiagnostics(String diagnostics) {
        if (diagnostics == null) {
            return 0;
        }
        String[] parts = diagnostics.split("_");
        try {
            return Integer.parseInt(parts[parts.length - 1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int drmErrorCodeFor(int code) {
        return 6000;
    }
}
