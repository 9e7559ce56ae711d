/*
 * Runs UiTask kind 19 directly on the calling thread, with this object as its source.
 */
package app.camera3;

/** Stores the player's snapshot in the archive folder (UiTask kind 19). */
public final class ArchiveSnapshotTask implements Runnable {
    public final Object activity;
    public final Object player;

    public ArchiveSnapshotTask(Object activity, Object player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void run() {
        new UiTask(this, 19).run();
    }
}
