// Stand-in for emoji2's background thread factory (library internal, invented name): named low-priority threads.
package emoji;

import java.util.concurrent.ThreadFactory;

public class InitThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public InitThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
