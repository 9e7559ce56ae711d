// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package futures;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
