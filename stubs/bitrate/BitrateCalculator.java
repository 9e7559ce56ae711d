// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package bitrate;

public class BitrateCalculator {
    public <R> R fromProfile(app.recording.VideoProfile p0) {
        return null;
    }
    public <R> R resolveCodecProfile(int p0, String p1) {
        return null;
    }
}
