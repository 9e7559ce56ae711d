/*
 * A one-shot scheduled future whose work is posted to an Android Handler and exposed through the
 * RunnableScheduledFuture interface. The constructor wraps this object, the handler and the
 * callable in a future through ErrorReporter.toFuture; cancel, get and the status checks delegate
 * to it. completer holds the completion handle, and whichever caller first takes it with
 * getAndSet(null), run here or ActivityTask's cancel branch, owns completion, so the callable runs
 * at most once.
 */
package app.async;

import android.os.Handler;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.n_2;

import common.ErrorReporter;

import discovery.PanTiltRange;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class HandlerScheduledFuture implements RunnableScheduledFuture {

    public final AtomicReference completer;
    public final Callable callable;
    public final long triggerTimeMillis;
    public final n_2 future;

    public HandlerScheduledFuture(Handler handler, long triggerTimeMillis, Callable callable) {
        this.completer = new AtomicReference(null);
        this.triggerTimeMillis = triggerTimeMillis;
        this.callable = callable;
        this.future = ErrorReporter.toFuture(new PanTiltRange(this, 1, handler, callable));
    }

    @Override
	 public boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
	 public int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Orders by remaining delay, so the earlier trigger time sorts first.
        return Long.compare(getDelay(unit), delayed.getDelay(unit));
    }

    @Override
	 public Object get() throws InterruptedException, ExecutionException {
        return this.future.c.get();
    }

    @Override
	 public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.c.get(timeout, unit);
    }

    @Override
	 public long getDelay(TimeUnit unit) {
        // Goes negative once the trigger time has passed; convert truncates, so 4500 ms left reads
        // as 4 seconds.
        return unit.convert(this.triggerTimeMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
	 public boolean isCancelled() {
        return this.future.c.isCancelled();
    }

    @Override
	 public boolean isDone() {
        return this.future.c.isDone();
    }

    @Override
	 public boolean isPeriodic() {
        return false;
    }

    @Override
	 public void run() {
        // A null holder means cancellation or an earlier run already claimed completion, so
        // nothing is called.
        k_2 completionHolder = (k_2) this.completer.getAndSet(null);
        if (completionHolder != null) {
            try {
                completionHolder.a(this.callable.call());
            } catch (Exception e) {
                // An exception from the callable completes the future exceptionally instead of
                // propagating to the handler thread.
                completionHolder.b(e);
            }
        }
    }
}
