// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): its logger.
package app.logging;

import android.util.Log;

public final class LogUtil {

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
