// Stand-in for CameraX's dynamic-range/video-profile matching (library internal, invented name).
package profiles;

import app.recording.VideoProfile;

import capture.DynamicRange;

public final class ProfileMatcher {
    private ProfileMatcher() {
    }

    /**
     * Always true here, unlike CameraX, which checks the profile's HDR format and bit depth
     * against the range.
     */
    public static boolean matches(VideoProfile profile, DynamicRange range) {
        return true;
    }
}
