// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.threading;

public class AppExecutors {
    /** Runs tasks on the main thread. */
    public static java.util.concurrent.Executor mainExecutor() {
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        return handler::post;
    }
}
