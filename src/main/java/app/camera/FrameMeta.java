/*
 * Adapts a future's outcome to the completer held in first, whatever kind is. Success completes it
 * with null and discards the result value; failure passes the throwable on unchanged.
 */
package app.camera;

import androidx.concurrent.futures.k_2;

import app.futures.ResultCallback;

/**
 * R8-merged future callbacks. Kind 21 completes CameraX's initialisation completer (first) with
 * the outcome of the init chain.
 */
public final class FrameMeta implements ResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public FrameMeta(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSuccess(Object result) {
        ((k_2) first).a(null);
    }

    @Override
    public void onFailure(Throwable t) {
        ((k_2) first).b(t);
    }
}
