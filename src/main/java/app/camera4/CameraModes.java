/*
 * These are stateless static helpers, and the private constructor keeps the class from being
 * instantiated. indexOf maps mode 1 to 0 and mode 3 to 2, so mode 0 yields -1, which is no valid
 * position.
 */
package app.camera4;

/**
 * Helpers for int-coded modes (1-based, as the code numbers them).
 */
public final class CameraModes {
    private CameraModes() {
    }

    /** Zero-based position of a 1-based mode. */
    public static int indexOf(int mode) {
        return mode - 1;
    }

    public static boolean sameMode(int mode, int other) {
        return mode == other;
    }

    /** True when the value is of the given mode. */
    public static boolean supports(int mode, int value) {
        return mode == value;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
