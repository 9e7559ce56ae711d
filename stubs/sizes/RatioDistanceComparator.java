// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package sizes;

public class RatioDistanceComparator implements java.util.Comparator {
    public RatioDistanceComparator(android.util.Rational a0, android.util.Rational a1) {
    }

    @Override
    public int compare(Object a, Object b) {
        return 0;
    }
}
