// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package resolution;

public class TargetSizeResolver {
    public Object fullRatio;
    public android.util.Size getTargetSize(app.recording.UseCaseOptions a0) {
        return null;
    }
    public boolean sensorLandscape;
    public TargetSizeResolver(app.recording.CameraInfoSource a0, android.util.Rational a1) {
    }
}
