// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.threading;

public class AppExecutors {
    public <R> R mainExecutor() {
        return null;
    }
}
