/*
 * A Runnable that keeps a context, text and duration and shows one toast with them when run.
 */
package app.motion.diff;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast; run it on the UI thread. The duration is Toast's LENGTH_SHORT (0) or LENGTH_LONG (1). */
public final class ToastTask implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public ToastTask(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // makeText only builds the toast; show queues it for display.
        Toast.makeText(context, message, duration).show();
    }
}
