// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package logging;

public class ErrorReporter {
    public static <R> R info(String p0, String p1) {
        return null;
    }
    public static <R> R debug(String p0, String p1) {
        return null;
    }
    public static void warn(String tag, String message, Throwable error) {
        android.util.Log.w(tag, message, error);
    }
    public static void error(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}
