// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): request-header helper.
package app.engine;

import java.util.HashMap;
import java.util.Map;

public final class VersionUtils {

    /** The Authorization header for the given credentials. */
    public static Map<String, String> toProperties(String authorization) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        return headers;
    }
}
