// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

import java.util.concurrent.Executor;

/** An observable state (CameraX Observable). */
public interface CameraStateSource {
    void addListener(Executor executor, StateObserver observer);

    void removeListener(StateObserver observer);

    Object getResult();
}
