// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

public class ImmediateFuture {
    public ImmediateFuture() {
    }
    public ImmediateFuture(IllegalArgumentException p0, int p1) {
    }
    public ImmediateFuture(app.recording.SurfaceClosedException p0, int p1) {
    }
    public static Object EMPTY;
}
