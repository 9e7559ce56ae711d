// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.dual;

public class DualSurfaceProcessor {
    public <R> R onInputSurface(app.processing.FrameInput p0) {
        return null;
    }
}
