/*
 * Wraps the copy to the gallery as a Runnable by handing itself to a UiTask of kind 17 and running
 * that task at once on the calling thread.
 */
package app.camera3;

import com.jaldario.ap.dorlador.ui.SnapshotActivity;

/** Copies the shown snapshot to the gallery (UiTask kind 17). */
public final class SnapshotSaveTask implements Runnable {
    public final SnapshotActivity activity;

    public SnapshotSaveTask(SnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UiTask(this, 17).run();
    }
}
