// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future that is already done, with a value or a failure. */
public class ImmediateFuture implements ListenableFuture {
    public static final ImmediateFuture EMPTY = new ImmediateFuture(null);

    public final Object value;
    public final Throwable failure;

    public ImmediateFuture(Object value) {
        this.value = value;
        this.failure = null;
    }

    public ImmediateFuture(Throwable failure, int kind) {
        this.value = null;
        this.failure = failure;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
