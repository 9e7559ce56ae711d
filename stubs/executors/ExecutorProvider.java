// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package executors;

public class ExecutorProvider {
    public static <R> R mainThread() {
        return null;
    }
    public static <R> R direct() {
        return null;
    }
    public static <R> R ioExecutor() {
        return null;
    }
    public static <R> R defaultExecutor() {
        return null;
    }
    public static <R> R getExecutor() {
        return null;
    }
}
