// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package scheduling;

public class DirectTaskExecutor implements java.util.concurrent.Executor {

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
