// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.futures;

/** A future's completion callback (Guava FutureCallback). */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
