// Stand-in for the CameraX logger and OkHttp's Basic credentials helper (not rebuilt).
package app.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public final class CommonUtils {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarning(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** "Basic " and the Base64 of user:password. */
    public static String authorizationHeader(String user, String password) {
        String pair = user + ":" + password;
        return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP);
    }
}
