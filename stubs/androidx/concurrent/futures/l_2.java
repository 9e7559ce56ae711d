// Stand-in for androidx concurrent-futures CallbackToFutureAdapter.Resolver (R8 name l_2).
package androidx.concurrent.futures;

public interface l_2 {
    // Starts the work that completes the completer; the result is a debug tag.
    Object d(k_2 completer) throws Exception;
}
