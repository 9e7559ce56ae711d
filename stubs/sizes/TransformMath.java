// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package sizes;

public class TransformMath {
    public static android.graphics.RectF NORMALIZED;
    /**
     * This gives null, where CameraX's getRectToRect returns a mapping matrix.
     */
    public static android.graphics.Matrix getRectToRect(int a0, boolean a1, android.graphics.RectF a2, android.graphics.RectF a3) {
        return null;
    }
    public static Object rectSize(android.graphics.Rect a0) {
        return null;
    }

    public static Object rotateSize(java.lang.Object a0, int a1) {
        return null;
    }

    public static boolean isRatioMatching(java.lang.Object a0, boolean a1, android.util.Size a2) {
        return false;
    }
}
