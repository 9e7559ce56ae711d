// Stand-in for CameraX DeviceQuirks (library internal): no device quirks are registered here.
package quirks;

import java.util.HashMap;

public class QuirkRegistry {
    public static final QuirkRegistry instance = new QuirkRegistry();
    public final HashMap<Class, Object> quirks = new HashMap<>();

    public Object get(Class type) {
        return quirks.get(type);
    }
}
