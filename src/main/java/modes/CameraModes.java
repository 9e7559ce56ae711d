package modes;

/**
 * Camera mode helpers.
 */
public final class CameraModes {

    /** True when both values name the same mode. */
    public static boolean sameMode(int mode, int other) {
        return mode == other;
    }
}
