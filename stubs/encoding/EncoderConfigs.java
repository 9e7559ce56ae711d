// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package encoding;

public class EncoderConfigs {
    public static encoder.EncoderSettings fromProfile(app.recording.VideoProfile a0) {
        return null;
    }
}
