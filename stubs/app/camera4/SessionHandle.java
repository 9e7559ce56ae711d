// Stand-in for a CameraX camera2 capture-session internal type under an invented name: plainest compiling form.
package app.camera4;

public class SessionHandle {
    /** Session state callbacks. */
    public interface StateCallback {
        void onClosed();
    }

    public StateCallback stateCallback;

    public void close() {
    }
}
