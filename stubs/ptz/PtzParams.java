// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package ptz;

public class PtzParams {
    public PtzParams() {
    }
    public PtzParams(int p0) {
    }
    public Object panTilt;
    public Object zoom;
    public PtzParams(android.view.Surface p0, android.graphics.SurfaceTexture p1) {
    }
    public Object velocity;
}
