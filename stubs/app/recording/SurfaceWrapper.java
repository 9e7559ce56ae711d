// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class SurfaceWrapper {
    public SurfaceWrapper() {
    }
    public <R> R release() {
        return null;
    }
    public SurfaceWrapper(android.view.Surface p0) {
    }
    public Object closeFuture;
}
