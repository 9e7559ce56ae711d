// Stand-in for CameraX's EncoderProfilesProvider (library internal, invented name).
package recording;

public interface ProfileSource {
    boolean hasProfile(int quality);

    ProfileGroup getProfile(int quality);
}
