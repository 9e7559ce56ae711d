// Stand-in for Media3's Log (library internal, invented name).
package util;

public final class LogUtil {
    private LogUtil() {
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
