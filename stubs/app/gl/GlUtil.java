// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.gl;

public class GlUtil {
    public static <R> R checkGlThread(Object p0, boolean p1) {
        return null;
    }
    public static <R> R checkInitialized(Object p0) {
        return null;
    }
}
