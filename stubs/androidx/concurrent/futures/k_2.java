// Stand-in for androidx concurrent-futures CallbackToFutureAdapter.Completer (R8 name k_2).
package androidx.concurrent.futures;

import com.google.common.util.concurrent.SettableFuture;

/**
 * Unlike androidx, dropping this completer unset never fails its future.
 */
public final class k_2 {
    public Object tag;
    public n_2 future;
    // Completes when the future is cancelled, so that resolvers can stop their work.
    public SettableFuture c = SettableFuture.create();

    // Sets the result.
    public boolean a(Object value) {
        return future != null && future.c.set(value);
    }

    // Fails the future.
    public boolean b(Throwable error) {
        return future != null && future.c.setException(error);
    }
}
