/*
 * Static helpers only; the private constructor prevents instances.
 */
package reporting;

import android.app.Activity;
import android.util.Log;

import app.camera3.ErrorListener;
import briravia.MessageUtils;
import discovery.CameraDefaults;
import discovery.ErrorLogger;

/**
 * Reports a failed camera connection: logs it and shows why in a dialog; closing the dialog
 * tells the listener (the test screen then closes).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void reportWithDialog(Activity activity, String cameraName, int code, String message, Throwable error, ErrorListener onDismiss) {
        // Logged on the calling thread before anything else, so the failure is recorded even if
        // the dialog never appears.
        ErrorLogger.getInstance().logMessage("connection error " + cameraName + " " + code + " " + message, false);
        // The text is built on the calling thread; the dialog must be created on the UI thread, so
        // it is posted with runOnUiThread.
        String text = CameraDefaults.describe(activity, code, message, cameraName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is called only from the dialog's button, so onDismiss must not be
                // null.
                MessageUtils.showAlert(activity, text, (dialog, which) -> onDismiss.onDismissed());
            }
        });
    }

    // A library-internal error, written to the system log.
    public static void report(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
