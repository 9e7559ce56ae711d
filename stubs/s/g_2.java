// Stand-in for CameraX camera2 control internals under an invented name; no app job runs them: plainest compiling form.
package s;

public class g_2 {
    public static boolean b(android.hardware.camera2.TotalCaptureResult a0) {
        return false;
    }
}
