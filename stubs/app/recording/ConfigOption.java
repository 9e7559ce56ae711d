// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ConfigOption {
    public ConfigOption() {
    }
    public ConfigOption(String p0, Class p1, Object p2) {
    }
}
