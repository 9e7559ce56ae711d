// Stand-in for Kotlin's Intrinsics (R8 name i): null checks and int comparison.
package Z3;

public final class i {
    private i() {
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static int f(int a, int b) {
        return Integer.compare(a, b);
    }
}
