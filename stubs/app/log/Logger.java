// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.log;

public class Logger {
    public static <R> R debug(String p0, String p1) {
        return null;
    }
}
