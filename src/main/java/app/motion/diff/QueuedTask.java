/*
 * Base for tasks in a priority queue; compareTo orders by priority, then creation time.
 */
package app.motion.diff;

/**
 * A task of the AI executor's priority queue: lower priority values run first, then older tasks.
 */
public abstract class QueuedTask implements Runnable, Comparable<QueuedTask> {
    public final MotionResultHandler handler;
    public final long createdAt;
    public final String cameraId;
    public final int priority;

    public QueuedTask(MotionResultHandler handler, long createdAt, String cameraId, int priority) {
        this.handler = handler;
        this.createdAt = createdAt;
        this.cameraId = cameraId;
        this.priority = priority;
    }

    @Override
    public int compareTo(QueuedTask other) {
        if (priority != other.priority) {
            // Priority 1 runs before priority 4 whatever their times.
            return Integer.compare(priority, other.priority);
        }
        // For equal priority, a task made at 100 runs before one made at 200.
        return Long.compare(createdAt, other.createdAt);
    }
}
