// Stand-in for CameraX's EncoderProfilesProvider (library internal, invented name).
package app.recording;

public interface ProfilesProvider extends recording.ProfileSource {
    boolean hasProfile(int quality);

    EncoderProfiles getProfile(int quality);
}
