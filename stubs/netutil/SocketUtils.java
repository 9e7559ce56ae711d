// Stand-in for OkHttp's internal Util under an invented name: the shared empty byte array.
package netutil;

public final class SocketUtils {
    public static final byte[] emptyBytes = new byte[0];

    private SocketUtils() {
    }
}
