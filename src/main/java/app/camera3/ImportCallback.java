/*
 * Receives the result of a settings import and passes it on to the camera list screen.
 */
package app.camera3;

import com.jaldario.ap.dorlador.ui.CameraListActivity;

/**
 * Hears whether the settings import succeeded.
 */
public class ImportCallback {
    public final CameraListActivity activity;

    public ImportCallback(CameraListActivity activity) {
        this.activity = activity;
    }

    /** After a successful import the camera list is reloaded on the UI thread (UiTask kind 4); a failed one shows the error. */
    public void onResult(boolean success) {
        // Only success goes to the UI thread; failure calls activity.onResult on the thread that
        // reported it.
        if (success) {
            activity.runOnUiThread(new UiTask(this, 4));
        } else {
            activity.onResult(false);
        }
    }
}
