// Stand-in for CameraX's EncoderProfilesProxy (library internal, invented name): its video profiles.
package recording;

import java.util.List;

public abstract class ProfileGroup {
    public abstract List videoProfiles();
}
