/*
 * A Runnable whose untyped fields get their meaning from kind; only kind 11 does work here, and
 * every other kind returns at once.
 */
package app.recording;

import android.app.Activity;

import app.camera4.CameraTaskHandler;
import app.motion.diff.MonitorPanel;

/**
 * R8-merged runnable: kind picks what owner, first and second are.
 * 11: loads an AI event's snapshot thumbnail (first = activity, second = the event) off the UI
 * thread. The library kinds (CameraX and emoji2 callbacks) run no app job.
 */
public final class ExecutorTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public ExecutorTask(Object owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 11:
                // first must be an Activity and second a MonitorPanel, or the casts throw
                // ClassCastException on the running thread.
                CameraTaskHandler.loadSnapshotThumbnail((Activity) this.first, (MonitorPanel) this.second);
                return;
            default:
                return;
        }
    }
}
