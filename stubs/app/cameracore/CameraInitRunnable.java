// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

public class CameraInitRunnable {
    public CameraInitRunnable() {
    }
    public CameraInitRunnable(app.cameracore.CameraCore p0, h.HostActivity p1, java.util.concurrent.Executor p2, int p3, androidx.concurrent.futures.k_2 p4, long p5) {
    }
}
