// Stand-in for CameraX CameraCaptureSessionCompat's API 28 implementation (library internal).
package t;

import android.hardware.camera2.CameraCaptureSession;

public class g_2 {
    public final CameraCaptureSession session;
    public final Object extra;

    public g_2(CameraCaptureSession session, Object extra) {
        this.session = session;
        this.extra = extra;
    }
}
