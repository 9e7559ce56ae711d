// Stand-in for CameraX's Preview use case (the device camera is a HOST): its options and the surface provider of the view that shows it.
package z;

import java.util.Map;

public class CameraUseCase {
    public final Map<Object, Object> options;
    public Object surfaceProvider;

    public CameraUseCase(Map<Object, Object> options) {
        this.options = options;
    }

    /**
     * Stores only; CameraX Preview also delivers surface requests.
     */
    public void setSurfaceProvider(Object surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }
}
