// Stand-in for a CameraX internal (SurfaceEdge's surface provider) under an invented name: plainest compiling form.
package surface;

public class FrameProvider {
    public Object surface;

    public Object get() {
        return this.surface;
    }
}
