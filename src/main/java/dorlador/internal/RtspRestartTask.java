/*
 * A Runnable holding only the activity; running it builds a UiTask of kind 10 from itself and runs
 * that at once on the current thread.
 */
package dorlador.internal;

import android.app.Activity;

import app.camera3.UiTask;

/** Starts recording on the on-device RTSP server (UiTask kind 10). */
public final class RtspRestartTask implements Runnable {
    public final Activity activity;

    public RtspRestartTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UiTask(this, 10).run();
    }
}
