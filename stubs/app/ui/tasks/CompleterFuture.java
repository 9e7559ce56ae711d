// Stand-in for CameraX/Guava futures internals under an invented name; no app job runs them: plainest compiling form.
package app.ui.tasks;

public class CompleterFuture extends com.google.common.util.concurrent.AbstractFuture {
    public static androidx.concurrent.futures.k_2 completer;
}
