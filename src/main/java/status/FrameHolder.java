/*
 * Reposts itself on the handler. start sets busy and posts at once, each run performs the task and
 * schedules the next run after intervalMs, and stop clears busy and removes any pending post.
 */
package status;

import android.os.Handler;

/**
 * A repeating status refresh: runs its task on the handler every interval until stopped.
 */
public final class FrameHolder implements Runnable {
    public final Handler handler;
    public final Runnable task;
    public final long intervalMs;
    /**
     * Volatile, so a stop made on another thread is seen by the handler's thread. A run that was
     * already queued then does nothing and does not post again.
     */
    public volatile boolean busy;

    public FrameHolder(Handler handler, Runnable task, long intervalMs) {
        this.handler = handler;
        this.task = task;
        this.intervalMs = intervalMs;
    }

    public void start() {
        busy = true;
        handler.post(this);
    }

    @Override
    public void run() {
        if (busy) {
            task.run();
            handler.postDelayed(this, intervalMs);
        }
    }

    public void stop() {
        busy = false;
        handler.removeCallbacks(this);
    }
}
