// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package sizes;

public class AspectRatios {
    public static android.util.Rational STANDARD_LANDSCAPE;
    public static android.util.Rational STANDARD_PORTRAIT;
    public static android.util.Rational WIDE_LANDSCAPE;
    public static android.util.Rational WIDE_PORTRAIT;

    public static boolean hasMatchingRatio(android.util.Size a0, android.util.Rational a1, java.lang.Object a2) {
        return false;
    }
}
