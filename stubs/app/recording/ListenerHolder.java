// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ListenerHolder {
    public ListenerHolder() {
    }
    public Object active;
    public ListenerHolder(java.util.concurrent.Executor p0, app.recording.StateObserver p1) {
    }
    public <R> R notifyObserver(int p0) {
        return null;
    }
}
