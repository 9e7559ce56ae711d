// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package sizeutil;

public class SizeUtil {
    public static android.util.Size DEFAULT_MIN;
    public static android.util.Size SMALLEST;
    /**
     * This always gives 0, where CameraX's SizeUtil gives width times height.
     */
    public static int area(android.util.Size a0) {
        return 0;
    }
}
