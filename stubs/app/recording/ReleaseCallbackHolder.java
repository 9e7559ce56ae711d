// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ReleaseCallbackHolder {
    public <R> R close() {
        return null;
    }

    public ReleaseCallbackHolder() {
    }
    public ReleaseCallbackHolder(app.recording.SurfaceReleaseCallback p0) {
    }
}
