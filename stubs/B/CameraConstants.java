// Stand-in for CameraX's ImageOutputConfig option keys (the device camera is a HOST).
package B;

public final class CameraConstants {
    /**
     * A plain String here; CameraX's option key is a Config.Option created with this id.
     */
    public static final String RESOLUTION_SELECTOR = "camerax.core.imageOutput.resolutionSelector";
}
