// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package futures;

public interface CompletionCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
