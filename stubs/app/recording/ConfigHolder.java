// Stand-in for CameraX internals (not rebuilt; no job runs them): a readable config and its defaults.
package app.recording;

import java.util.Set;

public interface ConfigHolder extends ReadableConfig {
    ConfigOption CHECKED_OPTION = new ConfigOption("camerax.core.checked", Object.class, null);

    @Override
    ConfigBundle getConfig();

    Set collectDeferred(ConfigOption option);

    void applyConfig(app.camera.OptionMatcher matcher);

    Object resolveValue(ConfigOption option);

    Object putValue(ConfigOption option, Object value);

    Object resolveWith(ConfigOption option, OptionPriority priority);

    OptionPriority lookup(ConfigOption option);

    Set getPendingKeys();

    boolean hasFeature(ConfigOption option);
}
