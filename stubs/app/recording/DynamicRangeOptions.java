// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class DynamicRangeOptions {
    public static final ConfigOption DYNAMIC_RANGE = new ConfigOption("camerax.core.useCase.dynamicRange", Object.class, null);
}
