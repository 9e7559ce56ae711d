// Stand-in for CameraX's EncoderProfilesProvider (library internal, invented names): whether a quality has profiles, and the profiles.
package app.recording;

public interface CameraProvider {
    boolean canProvide(int quality);

    EncoderProfiles getProfiles(int quality);
}
