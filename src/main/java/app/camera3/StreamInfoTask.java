/*
 * Wraps the display of the stream address as a Runnable by handing itself to a UiTask of kind 8
 * and running it at once.
 */
package app.camera3;

import android.app.Activity;

/** Shows the on-device camera's RTSP address and password (UiTask kind 8). */
public final class StreamInfoTask implements Runnable {
    public final Activity activity;

    public StreamInfoTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UiTask(this, 8).run();
    }
}
