// Stand-in for OkHttp's internal TaskRunner (library internal): hands out task queues.
package taskrunner;

public class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();

    public TaskQueue newQueue() {
        return new TaskQueue();
    }
}
