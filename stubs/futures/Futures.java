// Stand-in for CameraX's Futures.propagate (library internal, invented name): hands a future's outcome to a completer.
package futures;

import androidx.concurrent.futures.k_2;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class Futures {
    private Futures() {
    }

    /**
     * propagateCancellation is ignored here, while CameraX also cancels the input future once the
     * completer is cancelled.
     */
    public static void propagate(boolean propagateCancellation, final ListenableFuture future, final k_2 completer, Executor executor) {
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    completer.a(future.get());
                } catch (Exception e) {
                    completer.b(e);
                }
            }
        }, executor);
    }
}
