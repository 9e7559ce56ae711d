// Stand-in for OkHttp's Platform under an invented name (connection-pool internals; no app job).
package httpplatform;

import android.util.Log;

public class Platform {
    public static Platform platform = new Platform();

    public void logLeak(Object stackTrace, String message) {
        Log.w("OkHttp", message);
    }
}
