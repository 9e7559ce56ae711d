// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ListenerHolder {
    public ListenerHolder() {
    }
    public final java.util.concurrent.atomic.AtomicBoolean active = new java.util.concurrent.atomic.AtomicBoolean(true);
    public ListenerHolder(java.util.concurrent.atomic.AtomicReference value, java.util.concurrent.Executor executor, Object observer) {
    }
    public ListenerHolder(java.util.concurrent.Executor p0, app.recording.StateObserver p1) {
    }
    public <R> R notifyObserver(int p0) {
        return null;
    }
}
