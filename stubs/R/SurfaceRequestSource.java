// Stand-in for a second CameraX Preview use case built from its config (the device camera is a HOST).
package R;

import S.CaptureConfig;

public class SurfaceRequestSource {
    public final CaptureConfig config;

    public SurfaceRequestSource(CaptureConfig config) {
        this.config = config;
    }
}
