// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

public class FutureUtils {
    /** A future completed with the transform of the input. */
    public static TaskFuture transform(Object input, Object transform, Object executor) {
        TaskFuture future = new TaskFuture();
        future.set(transform);
        return future;
    }

    public static <R> R immediate(java.util.List p0) {
        return null;
    }

    public static <R> R wrap(Object p0) {
        return null;
    }
}
