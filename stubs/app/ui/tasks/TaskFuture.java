// Stand-in for a CameraX ListenableFuture type under an invented name: runs listeners once done.
package app.ui.tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class TaskFuture {
    public Object value;
    public boolean done;
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private final ArrayList<Executor> executors = new ArrayList<>();

    public synchronized void addListener(Runnable listener, Executor executor) {
        if (this.done) {
            executor.execute(listener);
        } else {
            this.listeners.add(listener);
            this.executors.add(executor);
        }
    }

    public void set(Object value) {
        synchronized (this) {
            this.value = value;
            this.done = true;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            this.executors.get(i).execute(this.listeners.get(i));
        }
    }
}
