// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.recording;

public class EncoderProfilesImpl extends EncoderProfiles {
    public static EncoderProfilesImpl create(int a0, int a1, java.util.List a2, java.util.ArrayList a3) {
        return null;
    }
}
