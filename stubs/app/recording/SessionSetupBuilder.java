// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class SessionSetupBuilder {
    /** The repeating capture configuration. */
    public static class CaptureConfig {
        public final TagBundle tagBundle = new TagBundle();
        public final java.util.ArrayList callbacks = new java.util.ArrayList();

        public void addCaptureCallback(Object callback) {
            callbacks.add(callback);
        }
    }

    public final CaptureConfig captureConfig = new CaptureConfig();
}
