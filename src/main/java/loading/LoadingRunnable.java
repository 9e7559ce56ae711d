/*
 * Swaps the add screen's progress dialog; it builds and dismisses dialogs, so it must run on the
 * UI thread.
 */
package loading;

import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.jaldario.ap.dorlador.ui.AddCameraActivity;

/**
 * Kind 1 shows the add screen's waiting dialog while a camera is probed; kind 0 closes it.
 */
public final class LoadingRunnable implements Runnable {
    public final AddCameraActivity activity;
    public final int kind;

    public LoadingRunnable(AddCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any dialog already shown is closed first, so at most one exists and kind 1 replaces a
        // dialog rather than stacking a second.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Any kind other than 1 only closes; the new dialog is not cancelable, so only a later run
        // removes it.
        if (kind == 1) {
            activity.progressDialog = new AlertDialog.Builder(activity)
                    .setView(new ProgressBar(activity))
                    .setCancelable(false)
                    .show();
        }
    }
}
