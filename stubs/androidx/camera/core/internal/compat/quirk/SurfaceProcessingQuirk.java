// Stand-in for CameraX's SurfaceProcessingQuirk (camera-core is not served here): plainest compiling form.
package androidx.camera.core.internal.compat.quirk;

public interface SurfaceProcessingQuirk {
    /** True when the quirk is worked around by processing the surface. */
    boolean a();
}
