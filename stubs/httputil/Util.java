// Stand-in for OkHttp's internal Util under an invented name.
package httputil;

import java.io.IOException;
import java.net.Socket;

public final class Util {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final String okHttpName = "okhttp";

    public static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
