// Stand-in for CameraX/Guava futures internals under an invented name; no app job runs them: plainest compiling form.
package app.ui.tasks;

public class ChainedFuture extends CompleterFuture {
    public static Object input;
}
