/*
 * Runnable for the UI thread that closes and clears the add screen's progress dialog, whatever
 * kind it holds.
 */
package motion;

import android.app.Activity;

import com.jaldario.ap.dorlador.ui.AddCameraActivity;

/**
 * After a failed ONVIF add (kind 2): closes the add screen's progress dialog.
 */
public final class DismissAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public DismissAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the activity is any other screen.
        AddCameraActivity screen = (AddCameraActivity) activity;
        // The null check makes a repeat run, or a run after LoadingRunnable already closed the
        // dialog, do nothing.
        if (screen.progressDialog != null) {
            screen.progressDialog.dismiss();
            screen.progressDialog = null;
        }
    }
}
