// Stand-in for CameraX's ResolutionStrategy (the device camera is a HOST): the bound size and its fallback rule.
package O;

import android.util.Size;

public class ResolutionBound {
    public Size boundSize;
    public int fallbackRule;
}
