// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/** A set of options with their values and priorities (CameraX Config). */
public class ConfigOptions {
    public final LinkedHashMap<ConfigOption, Object> values = new LinkedHashMap<>();
    public final HashMap<ConfigOption, CameraDeviceWrapper> priorities = new HashMap<>();

    public Set getOptionKeys() {
        return values.keySet();
    }

    public boolean containsOption(ConfigOption option) {
        return values.containsKey(option);
    }

    public Object getValue(ConfigOption option) {
        return values.get(option);
    }

    public Object getValueOr(ConfigOption option, Object defaultValue) {
        return values.containsKey(option) ? values.get(option) : defaultValue;
    }

    public CameraDeviceWrapper getOptionPriority(ConfigOption option) {
        return priorities.get(option);
    }

    public Set getOptionSet(ConfigOption option) {
        return priorities.containsKey(option) ? Collections.singleton(priorities.get(option)) : Collections.emptySet();
    }

    public Object insertOption(ConfigOption option, CameraDeviceWrapper priority) {
        return values.get(option);
    }

    public void removeOption(Object matcher) {
    }
}
