// Stand-in for CameraX internals (not rebuilt): futures helpers.
package F;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {

    public static ListenableFuture immediateFuture(Object value) {
        return Futures.immediateFuture(value);
    }
}
