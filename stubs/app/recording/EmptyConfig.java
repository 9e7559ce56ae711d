// Stand-in for CameraX internals (not rebuilt; no job runs them): the empty config.
package app.recording;

public final class EmptyConfig extends ConfigBundle {
    public static final EmptyConfig INSTANCE = new EmptyConfig();

    public Object putValue(ConfigOption option, Object value) {
        return getValueOr(option, value);
    }
}
