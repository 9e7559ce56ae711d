// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.execution;

public class SerialExecutor {
    public <R> R execute(app.recording.RunnableTask p0) {
        return null;
    }
}
