// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.async;

import java.util.concurrent.Executor;

/** Runs each task on the calling thread. */
public class ExecutorHandle implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
