/*
 * Opens the cloud login URL for kind 1 only.
 */
package app.camera3;

import android.content.Intent;
import android.net.Uri;

/** On the UI thread, kind 1: opens the cloud login address in the browser. */
public final class CloudResultTask implements Runnable {
    public final int kind;
    public final UiTask task;
    public final String url;

    public CloudResultTask(int kind, UiTask task, String url) {
        this.kind = kind;
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        // Any other kind or a null URL does nothing; task.target has to be a CloudAuthTask.
        if (kind == 1 && url != null) {
            ((CloudAuthTask) task.target).activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
