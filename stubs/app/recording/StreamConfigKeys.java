// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class StreamConfigKeys {
    public static final ConfigOption STABILIZATION_MODE = new ConfigOption("camera2.stabilizationMode", Integer.class, null);
}
