// Stand-in for CameraX's CapabilitiesByQuality (library internal, invented name): the qualities that the provider has profiles for.
package video;

import app.encoder.VideoProfile;
import app.quality.VideoQuality;
import app.recording.EncoderProfiles;
import app.recording.ProfilesProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SupportedQualities {
    public final Map qualityProfiles = new LinkedHashMap();
    public final Object provider;
    public Object highest;
    public Object lowest;

    // Highest quality first: UHD, FHD, HD and SD are CamcorderProfile 2160p (8), 1080p (6), 720p (5) and 480p (4).
    public SupportedQualities(ProfilesProvider provider) {
        this.provider = provider;
        VideoQuality[] qualities = {VideoQuality.UHD, VideoQuality.FHD, VideoQuality.HD, VideoQuality.SD};
        int[] camcorderQualities = {8, 6, 5, 4};
        for (int i = 0; i < qualities.length; i++) {
            EncoderProfiles profiles = provider.hasProfile(camcorderQualities[i]) ? provider.getProfile(camcorderQualities[i]) : null;
            // Only profiles with a video profile count.
            if (profiles != null && !profiles.getVideoProfiles().isEmpty()) {
                qualityProfiles.put(qualities[i], new VideoProfile(profiles));
            }
        }
        ArrayList supported = new ArrayList(qualityProfiles.values());
        highest = supported.isEmpty() ? null : supported.get(0);
        lowest = supported.isEmpty() ? null : supported.get(supported.size() - 1);
    }
}
