/*
 * Runs UiTask kind 11 on the calling thread, with this task as its source.
 */
package app.camera3;

import android.app.Activity;

/** Fills the on-device camera details screen (UiTask kind 11). */
public final class DetailsLoadTask implements Runnable {
    public final Activity activity;

    public DetailsLoadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UiTask(this, 11).run();
    }
}
