// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

import androidx.concurrent.futures.k_2;

import java.util.concurrent.Executor;

/** Initialises the camera core on its executor and completes the completer. */
public class CameraInitRunnable implements Runnable {
    public final k_2 completer;

    public CameraInitRunnable(CameraCore core, h.HostActivity context, Executor executor, int attempts, k_2 completer, long startMs) {
        this.completer = completer;
    }

    @Override
    public void run() {
        // This completes at once, whereas CameraX initialises the camera and retries on failure.
        completer.a(null);
    }
}
