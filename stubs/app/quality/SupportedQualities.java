// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.quality;

public class SupportedQualities {
    public SupportedQualities() {
    }
    public SupportedQualities(app.motion.diff.DiagnosticsLog p0) {
    }
    public Object highest;
    public Object lowest;
    public Object profiles;
}
