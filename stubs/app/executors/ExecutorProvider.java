// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.executors;

public class ExecutorProvider {
    public static <R> R directExecutor() {
        return null;
    }
}
