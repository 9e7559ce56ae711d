// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public interface ReadableConfig {
    ConfigOptions getConfig();
}
