// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** A future with chaining helpers (CameraX FutureChain). */
public class FutureWrapper {
    public final ListenableFuture future;

    public FutureWrapper(ListenableFuture future) {
        this.future = future;
    }

    public static FutureWrapper from(ListenableFuture future) {
        return new FutureWrapper(future);
    }

    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }
}
