// Stand-in for CameraX's CameraSelector (the device camera is a HOST): its camera filters.
package z;

import java.util.LinkedHashSet;

public class CameraSelectorSet {
    public final LinkedHashSet<?> filters;

    public CameraSelectorSet(LinkedHashSet<?> filters) {
        this.filters = filters;
    }
}
