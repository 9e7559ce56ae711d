// Stand-in for CameraX's dynamic-range constraint lookup (library internal, invented name): no constraints.
package ranges;

import java.util.Collections;
import java.util.Set;

import capture.DynamicRange;

public class RangeResolver {
    public Set getConstraints(DynamicRange dynamicRange) {
        return Collections.EMPTY_SET;
    }
}
