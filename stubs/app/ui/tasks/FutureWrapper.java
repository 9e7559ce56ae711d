// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

public class FutureWrapper {
    public <R> R addListener(app.ui.tasks.MultiTaskRunnable p0, app.async.ExecutorHandle p1) {
        return null;
    }

    public static <R> R from(Object p0) {
        return null;
    }
}
