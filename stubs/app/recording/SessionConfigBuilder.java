// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class SessionConfigBuilder implements ImageSource {
    /** The repeating request's template. */
    public static class CaptureBuilder {
        public int templateType;
    }

    public final CaptureBuilder captureBuilder = new CaptureBuilder();
    public Object errorListener;
    public <R> R build() {
        return null;
    }

    public <R> R addSurface(app.recording.SurfaceWrapper p0, Object p1, int p2) {
        return null;
    }

    public static <R> R createFrom(app.recording.CameraDeviceWrapper p0, android.util.Size p1) {
        return null;
    }
}
