// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.recording;

public class SurfaceConfig {
    public android.util.Size resolution;
    public app.recording.SurfaceConfigBuilder toBuilder() {
        return null;
    }
}
