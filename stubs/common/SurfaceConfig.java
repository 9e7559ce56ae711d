// Stand-in for a CameraX internal (DualSurfaceProcessorNode's input info) under an invented name: plainest compiling form.
package common;

public class SurfaceConfig {
    public final android.util.Size size;
    public final android.graphics.Rect cropRect;
    public final Object camera;
    public final int rotationDegrees;
    public final boolean mirroring;

    public SurfaceConfig(android.util.Size size, android.graphics.Rect cropRect, Object camera, int rotationDegrees, boolean mirroring) {
        this.size = size;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
