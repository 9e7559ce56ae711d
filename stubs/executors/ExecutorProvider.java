// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package executors;

public class ExecutorProvider {
    public <R> R mainThread() {
        return null;
    }
    public <R> R direct() {
        return null;
    }
    public <R> R ioExecutor() {
        return null;
    }
    public <R> R defaultExecutor() {
        return null;
    }
    public <R> R getExecutor() {
        return null;
    }
}
