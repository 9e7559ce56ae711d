/*
 * Runs UiTask kind 5 on the calling thread, with this task as its source.
 */
package app.camera3;

import com.jaldario.ap.dorlador.ui.CloudStorageActivity;

/** Off the UI thread: fetches the cloud login address (UiTask kind 5). */
public final class CloudAuthTask implements Runnable {
    public final CloudStorageActivity activity;

    public CloudAuthTask(CloudStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UiTask(this, 5).run();
    }
}
