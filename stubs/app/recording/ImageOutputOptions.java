// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ImageOutputOptions {
    public static final ConfigOption RESOLUTION_SPEC = new ConfigOption("camerax.core.imageOutput.resolutionSelector", Object.class, null);
}
