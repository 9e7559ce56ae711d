// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.logging;

public class ErrorReporter {
    public static <R> R debug(String p0, String p1) {
        return null;
    }

    public static <R> R warn(String p0, String p1, Throwable p2) {
        return null;
    }
}
