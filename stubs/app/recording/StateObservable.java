// Stand-in for CameraX internals (not rebuilt): an observable value.
package app.recording;

import java.util.concurrent.Executor;

public interface StateObservable {

    void addObserver(Executor executor, ResultCallback observer);

    void removeObserver(ResultCallback observer);
}
