// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ImmutableConfig extends ConfigOptions {
    public static final ImmutableConfig EMPTY = new ImmutableConfig();

    public static ImmutableConfig from(ConfigOptions source) {
        ImmutableConfig config = new ImmutableConfig();
        config.values.putAll(source.values);
        config.priorities.putAll(source.priorities);
        return config;
    }
}
