// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class SurfaceReleaseCallback {
    public SurfaceReleaseCallback() {
    }
    public SurfaceReleaseCallback(app.camera4.CameraTaskHandler p0, int p1) {
    }
}
