// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

/** An option key: its id, value class and token. Equal by id. */
public class ConfigOption {
    public final String id;
    public final Class valueClass;
    public final Object token;

    public ConfigOption() {
        this("", Object.class, null);
    }

    public ConfigOption(String id, Class valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConfigOption && ((ConfigOption) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
