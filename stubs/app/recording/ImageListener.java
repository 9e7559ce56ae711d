// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public interface ImageListener {
    default <R> R forward(core.CameraController p0) {
        return null;
    }
    default <R> R forward(app.recording.SessionConfigBuilder p0) {
        return null;
    }
}
