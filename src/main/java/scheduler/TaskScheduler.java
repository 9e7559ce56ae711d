/*
 * A single scheduler thread runs every PTZ timer, one at a time and in order.
 */
package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Runs the PTZ timers. */
public class TaskScheduler {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
}
