// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.capture;

public class CameraFrameEvent {
    public app.recording.CameraHandle camera;
    public app.recording.ForwardingCallback transformListener;

    public void setTransformListener(java.util.concurrent.Executor executor, app.recording.ForwardingCallback listener) {
        this.transformListener = listener;
    }
}
