// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class MutableConfig extends ConfigOptions {
    public static MutableConfig create() {
        return new MutableConfig();
    }

    public static MutableConfig from(ConfigOptions source) {
        MutableConfig config = new MutableConfig();
        config.values.putAll(source.values);
        config.priorities.putAll(source.priorities);
        return config;
    }

    public static MutableConfig from(ReadableConfig source) {
        return from(source.getConfig());
    }

    public void putOption(ConfigOption option, CameraDeviceWrapper priority, Object value) {
        values.put(option, value);
        priorities.put(option, priority);
    }

    public void insertOption(ConfigOption option, Object value) {
        values.put(option, value);
    }
}
