/*
 * Static helpers with no state; typeOf maps request-type numbers onto the steps of the add chain.
 */
package modes;

/**
 * Camera mode helpers.
 */
public final class CameraModes {

    /** True when both values name the same mode. */
    public static boolean sameMode(int mode, int other) {
        return mode == other;
    }

    /**
     * The step of the ONVIF add chain that a reply to a request of this type takes: 1 services,
     * 2 device information, 3 media profiles, 4 stream URI, 5 snapshot URI; 0 any other.
     */
    public static int typeOf(int requestType) {
        // Types 4 to 6 shift down by one because type 3 has no step; for example a type 5 reply
        // maps to step 4, the stream URI.
        switch (requestType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    public static String concat(String a, String b, String c, String d) {
        // Plain concatenation; a null argument appears as the text null.
        return a + b + c + d;
    }
}
