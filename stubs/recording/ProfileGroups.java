// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package recording;

import java.util.List;

public final class ProfileGroups {
    /**
     * Only the video list is kept, where CameraX's create keeps all four values.
     */
    public static ProfileGroup create(int defaultDuration, int fileFormat, List audioProfiles, final List videoProfiles) {
        return new ProfileGroup() {
            @Override
            public List videoProfiles() {
                return videoProfiles;
            }
        };
    }
}
