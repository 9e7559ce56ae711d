// Stand-in for CameraX's Preview.Builder (the device camera is a HOST): an option bag that builds a preview use case.
package R;

import java.util.HashMap;

import z.CameraUseCase;

public class UseCaseBuilder {
    public final HashMap<Object, Object> config = new HashMap<>();

    public UseCaseBuilder() {
    }

    public UseCaseBuilder(Object surfaceProvider) {
        config.put("surfaceProvider", surfaceProvider);
    }

    public CameraUseCase build() {
        return new CameraUseCase(new HashMap<>(config));
    }
}
