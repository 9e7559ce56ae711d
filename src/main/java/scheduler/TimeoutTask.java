/*
 * Scheduled as a PTZ timeout. When it runs, it sets the owner's lock to true.
 */
package scheduler;

import app.motion.diff.DiagnosticsLog;

import java.util.concurrent.atomic.AtomicBoolean;

/** Marks a PTZ move as timed out (the owner's lock flag). */
public class TimeoutTask implements Runnable {
    /**
     * The owner's lock must hold an AtomicBoolean, or run throws ClassCastException.
     */
    public final DiagnosticsLog owner;
    public final int kind;

    public TimeoutTask(DiagnosticsLog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AtomicBoolean) owner.lock).set(true);
    }
}
