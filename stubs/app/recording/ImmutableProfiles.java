// Stand-in for CameraX's ImmutableEncoderProfilesProxy (library internal, invented name).
package app.recording;

import java.util.List;

public class ImmutableProfiles extends EncoderProfiles {
    public static ImmutableProfiles create(int duration, int fileFormat, List audioProfiles, List videoProfiles) {
        ImmutableProfiles profiles = new ImmutableProfiles();
        profiles.duration = duration;
        profiles.fileFormat = fileFormat;
        // Stores the given lists; CameraX copies them unmodifiable.
        profiles.audioProfiles = audioProfiles;
        profiles.videoProfiles = videoProfiles;
        return profiles;
    }
}
