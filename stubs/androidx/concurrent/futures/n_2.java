// Stand-in for androidx concurrent-futures CallbackToFutureAdapter.SafeFuture (R8 name n_2).
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class n_2 implements ListenableFuture {
    public final k_2 completer;
    public final SettableFuture c = SettableFuture.create();

    public n_2(k_2 completer) {
        this.completer = completer;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = c.cancel(mayInterruptIfRunning);
        if (cancelled) {
            completer.c.set(null);
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return c.isCancelled();
    }

    @Override
    public boolean isDone() {
        return c.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return c.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return c.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        c.addListener(listener, executor);
    }
}
