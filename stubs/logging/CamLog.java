// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package logging;

public class CamLog {
    public static Object debug(java.lang.String a0, java.lang.String a1) {
        return null;
    }
    public static Object info(java.lang.String a0, java.lang.String a1) {
        return null;
    }
    public static boolean isDebugEnabled(java.lang.String a0) {
        return false;
    }
    public static Object warn(java.lang.String a0, java.lang.String a1) {
        return null;
    }
}
