// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.media;

public class InitStep {
    public InitStep() {
    }
    public InitStep(app.cameracore.CameraCore p0, int p1) {
    }
}
