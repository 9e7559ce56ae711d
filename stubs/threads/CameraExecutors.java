// Stand-in for CameraX's CameraXExecutors (library internal, invented name).
package threads;

import executor.DirectExecutor;

public final class CameraExecutors {
    private CameraExecutors() {
    }

    public static DirectExecutor directExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
