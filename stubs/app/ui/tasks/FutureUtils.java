// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

public class FutureUtils {
    public <R> R immediate(java.util.List p0) {
        return null;
    }
}
