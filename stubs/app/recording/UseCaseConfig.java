// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class UseCaseConfig extends ConfigOptions implements ReadableConfig {
    public static final ConfigOption USE_CASE_TYPE = new ConfigOption("camerax.core.useCase.captureType", UseCaseType.class, null);
    public static final ConfigOption INT_OPTION = new ConfigOption("camerax.core.useCase.surfaceOccupancyPriority", Integer.class, null);
    public static final ConfigOption MIRROR_MODE_OPTION = new ConfigOption("camerax.core.imageOutput.mirrorMode", Integer.class, null);
    public static final ConfigOption FLAG_OPTION = new ConfigOption("camerax.core.useCase.zslDisabled", Boolean.class, null);
    public static final ConfigOption FLAG_ALT_OPTION = new ConfigOption("camerax.core.useCase.highResolutionDisabled", Boolean.class, null);
    public static final ConfigOption RANGE_OPTION = new ConfigOption("camerax.core.useCase.targetFrameRate", android.util.Range.class, null);
    public static final ConfigOption ROTATION_OPTION = new ConfigOption("camerax.core.imageOutput.targetRotation", Integer.class, null);
    public static final ConfigOption STREAM_USE_CASE_OVERRIDE = new ConfigOption("camerax.core.useCase.previewStabilizationMode", Boolean.class, null);

    public Object get(ConfigOption option) {
        return getValue(option);
    }

    public Object getOrDefault(ConfigOption option, Object defaultValue) {
        return getValueOr(option, defaultValue);
    }

    public int getInputFormat() {
        // A missing input format gives 0, while CameraX's ImageInputConfig.getInputFormat throws
        // IllegalArgumentException.
        return (Integer) getValueOr(new ConfigOption("camerax.core.imageInput.inputFormat", Integer.class, null), 0);
    }

    public boolean isHighResolutionDisabled() {
        return (Boolean) getValueOr(FLAG_ALT_OPTION, false);
    }

    @Override
    public ConfigOptions getConfig() {
        return this;
    }
}
