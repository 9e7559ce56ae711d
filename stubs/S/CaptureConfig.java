// Stand-in for CameraX's PreviewConfig (the device camera is a HOST): the use case's options.
package S;

import java.util.Map;

public class CaptureConfig {
    public final Map<Object, Object> options;

    public CaptureConfig(Map<Object, Object> options) {
        this.options = options;
    }
}
