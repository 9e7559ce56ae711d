// Stand-in for the library helpers R8 merged here: CallbackToFutureAdapter.getFuture and CameraX Logger.w.
package common;

import android.util.Log;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;
import androidx.concurrent.futures.n_2;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    // Builds a future that the resolver completes through its completer.
    public static n_2 toFuture(l_2 resolver) {
        k_2 completer = new k_2();
        n_2 future = new n_2(completer);
        completer.future = future;
        try {
            completer.tag = resolver.d(completer);
        } catch (Exception e) {
            future.c.setException(e);
        }
        return future;
    }

    public static void logWarning(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
