// Stand-in for CameraX CameraDeviceCompat's API 24 implementation (library internal).
package t;

import android.hardware.camera2.CameraDevice;

public class m_2 {
    public final CameraDevice device;
    public final Object executor;

    public m_2(CameraDevice device, Object executor) {
        this.device = device;
        this.executor = executor;
    }
}
