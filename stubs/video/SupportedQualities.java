// Stand-in for CameraX's supported-qualities table (library internal, invented name).
package video;

import java.util.LinkedHashMap;
import java.util.Map;

public class SupportedQualities {
    public final Map qualityProfiles = new LinkedHashMap();
    public final Object provider;
    public Object highest;
    public Object lowest;

    public SupportedQualities(Object provider) {
        this.provider = provider;
    }
}
