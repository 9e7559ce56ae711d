// Stand-in for Kotlin's Intrinsics null checks (library internal).
package kotlinrt;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // Kotlin's own message also names the calling class and method before the parameter.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
