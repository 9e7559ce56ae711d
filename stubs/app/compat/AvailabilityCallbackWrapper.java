// Stand-in for CameraX CameraManagerCompat's availability callback wrapper (library internal).
package app.compat;

import android.hardware.camera2.CameraManager;

public class AvailabilityCallbackWrapper {
    public final CameraManager.AvailabilityCallback callback;

    public AvailabilityCallbackWrapper(CameraManager.AvailabilityCallback callback) {
        this.callback = callback;
    }
}
