// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class CameraConfig extends ConfigOptions {
    public Object retrieveOption(ConfigOption option) {
        // Missing option gives null; CameraX's retrieveOption throws.
        return getValue(option);
    }

    public Object retrieveOptionOrDefault(ConfigOption option, Object defaultValue) {
        return getValueOr(option, defaultValue);
    }
}
