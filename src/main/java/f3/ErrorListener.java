/*
 * Logs each encoder error with an "encoder " prefix, then posts a long toast of the same message
 * to the activity's UI thread, so onError may be called from any thread.
 */
package f3;

import android.app.Activity;
import android.widget.Toast;

import discovery.ErrorLogger;

/**
 * Kind 13: encoder errors of the phone camera, logged and shown on its screen.
 */
public final class ErrorListener {
    public final Activity activity;
    public final int kind;

    public ErrorListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onError(String message) {
        ErrorLogger.getInstance().logMessage("encoder " + message, false);
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
    }
}
