// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediautil;

public class MediaUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static int SDK;
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;

    public static Object fromUtf8(java.lang.Object a0) {
        return null;
    }
}
