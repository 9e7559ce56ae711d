// Stand-in for CameraX internals (not rebuilt; no job runs them): futures helpers.
package app.futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {

    public static ListenableFuture immediateFuture(Object value) {
        return Futures.immediateFuture(value);
    }
}
