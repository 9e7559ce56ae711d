// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ConfigOptions {
    public <R> R getOptionKeys() {
        return null;
    }
    public <R> R getValueOr(app.recording.ConfigOption p0, Object p1) {
        return null;
    }
    public <R> R getOptionPriority(app.recording.ConfigOption p0) {
        return null;
    }
    public <R> R getValue(app.recording.ConfigOption p0) {
        return null;
    }
}
