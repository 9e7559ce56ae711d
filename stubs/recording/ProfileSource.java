// Stand-in for CameraX's EncoderProfilesProvider (library internal, invented name).
package recording;

public interface ProfileSource extends app.recording.CameraProvider {
    boolean hasProfile(int quality);

    ProfileGroup getProfile(int quality);

    @Override
    default boolean canProvide(int quality) {
        return hasProfile(quality);
    }

    @Override
    default app.recording.EncoderProfiles getProfiles(int quality) {
        return (app.recording.EncoderProfiles) getProfile(quality);
    }
}
