// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class UseCaseAttachState {
    public <R> R add(Object p0) {
        return null;
    }
}
