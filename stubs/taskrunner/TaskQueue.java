// Stand-in for OkHttp's internal TaskQueue (library internal).
package taskrunner;

public class TaskQueue {
    public boolean cancelled;

    public void cancelAll() {
        cancelled = true;
    }
}
