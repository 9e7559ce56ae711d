// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class MutableConfig {
    public <R> R from(app.recording.ConfigOptions p0) {
        return null;
    }
    public <R> R create() {
        return null;
    }
    public <R> R putOption(app.recording.ConfigOption p0, app.recording.CameraDeviceWrapper p1, resolution.Spec p2) {
        return null;
    }
    public <R> R from(spec.StreamSpec p0) {
        return null;
    }
    public <R> R insertOption(app.recording.ConfigOption p0, Long p1) {
        return null;
    }
}
