/*
 * Static helpers that share no state.
 */
package support;

/**
 * Small shared helpers: error code names for the diagnostics log, string joining and the
 * renderer capability flags of a format.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    // Name of a camera test or add failure code, as written to the diagnostics log.
    public static String describeCode(int code) {
        // A code without a name falls back to ERROR_ followed by the number, so 7 gives ERROR_7.
        switch (code) {
            case 5:
                return "CONNECTION_REFUSED";
            case 6:
                return "IO_ERROR";
            case 8:
                return "PLAYER_SETUP_FAILED";
            case 11:
                return "TIMEOUT";
            case 401:
                return "UNAUTHORIZED";
            default:
                return "ERROR_" + code;
        }
    }

    /**
     * Appends to the caller's builder, which keeps both parts afterwards. The returned string is
     * the builder's whole content, not only the two parts.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    // Format, adaptive, tunneling and hardware-acceleration support packed into one int.
    public static int capabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        // The flags are combined with bitwise OR, so each argument must use its own bits; values
        // whose bits overlap cannot be told apart afterwards.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }
}
