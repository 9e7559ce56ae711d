// Stand-in for CameraX's EncoderProfilesProxy (library internal, invented name): its video profiles.
package recording;

import java.util.List;

public abstract class ProfileGroup {
    public abstract List videoProfiles();

    /**
     * This stub gives a fixed 0, where CameraX returns the stored value.
     */
    public int defaultDuration() {
        return 0;
    }

    public int fileFormat() {
        return 0;
    }

    public List audioProfiles() {
        return java.util.Collections.emptyList();
    }
}
