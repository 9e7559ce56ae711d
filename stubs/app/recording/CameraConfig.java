// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class CameraConfig {
    public <R> R containsOption(app.recording.ConfigOption p0) {
        return null;
    }
    public <R> R retrieveOption(app.recording.ConfigOption p0) {
        return null;
    }
}
