// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package spec;

import app.recording.ConfigOptions;
import app.recording.MutableConfig;
import app.recording.ReadableConfig;

public class StreamSpec implements ReadableConfig {
    public final ConfigOptions config;

    public StreamSpec() {
        this(MutableConfig.create());
    }

    public StreamSpec(ConfigOptions config) {
        this.config = config;
    }

    @Override
    public ConfigOptions getConfig() {
        return config;
    }
}
