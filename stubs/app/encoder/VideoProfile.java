// Stand-in for CameraX's VideoValidatedEncoderProfilesProxy (library internal, invented name): encoder profiles that have a video profile.
package app.encoder;

public class VideoProfile {
    public final app.recording.EncoderProfiles profiles;

    public VideoProfile(app.recording.EncoderProfiles profiles) {
        this.profiles = profiles;
    }
}
