// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package profiles;

public class EncoderProfiles {
    public Object bitrateRange;
}
