// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.recording;

public class SurfaceConfigBuilder {
    public app.recording.SurfaceConfig build() {
        return null;
    }
    public android.util.Size resolution;
}
