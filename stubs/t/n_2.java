// Stand-in for CameraX CameraDeviceCompat's API 28 implementation (library internal).
package t;

import android.hardware.camera2.CameraDevice;

public class n_2 {
    public final CameraDevice device;
    public final Object executor;

    public n_2(CameraDevice device, Object executor) {
        this.device = device;
        this.executor = executor;
    }
}
