// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.video;

public class StreamUpdateCallback {
    public StreamUpdateCallback() {
    }
    public StreamUpdateCallback(java.util.concurrent.atomic.AtomicBoolean p0, androidx.concurrent.futures.k_2 p1, app.recording.SessionSetupBuilder p2) {
    }
}
