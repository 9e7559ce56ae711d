// Stand-in for CameraX's OptionsBundle.from (the device camera is a HOST): a copy of the options.
package B;

import java.util.HashMap;
import java.util.Map;

public final class ProviderUtils {
    public static Map<Object, Object> from(Map<Object, Object> options) {
        // Returns a mutable HashMap; CameraX's OptionsBundle.from returns a read-only
        // OptionsBundle.
        return new HashMap<>(options);
    }
}
