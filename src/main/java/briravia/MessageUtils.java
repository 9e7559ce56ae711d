/*
 * A set of static helpers where every message method ends in showToast or showMessage, and every
 * drawable method ends in ContextCompat.getDrawable. showToast shows a long toast on the main
 * looper, whatever the calling thread. showMessage shows an OK dialog on the activity's UI thread
 * when the context is a live Activity; any other context gets a toast. The aliases exist so
 * callers with different names reach one behaviour.
 */
package briravia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/** The app's toast, alert and message helper. */
public class MessageUtils {

    public static void showToast(Context context, String message) {
        // A null context does nothing and does not throw, so callers can pass a detached
        // fragment's context.
        if (context == null) {
            return;
        }
        // Camera reply callbacks call it on worker threads: the toast is shown on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }
    }

    // The anchor view is not needed by a toast.
    public static void showToast(Context context, String message, View anchor) {
        showToast(context, message);
    }

    public static void toast(Context context, String message) {
        showToast(context, message);
    }

    // The progress message is replaced by the given text.
    public static void hideSnackbarProgressMessage(Context context, String message) {
        showToast(context, message);
    }

    /** A message dialog with an OK button; outside a live activity it falls back to a toast. */
    public static void showMessage(Context context, String message, DialogInterface.OnClickListener onOk) {
        // A non-Activity context, or one that is finishing, gets a toast, so no dialog is attached
        // to a dying window. isFinishing is read on the calling thread.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showToast(context, message);
            return;
        }
        // Worker threads (the pairing server) call it too: the dialog is built on the UI thread.
        ((Activity) context).runOnUiThread(() -> new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show());
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    public static void showAlert(Context context, String message, DialogInterface.OnClickListener onOk) {
        showMessage(context, message, onOk);
    }

    public static void showDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        showMessage(context, message, onOk);
    }

    public static void show(Context context, String message, DialogInterface.OnClickListener onOk) {
        showMessage(context, message, onOk);
    }

    // Tells where a downloaded file was stored.
    public static void showDownloadResult(Context context, String path) {
        // The path is shown as an OK dialog, or as a toast when the context is not a live
        // activity.
        showMessage(context, path, null);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable getIcon(Context context, int id) {
        return getDrawable(context, id);
    }

    public static Drawable loadDrawable(Context context, int id) {
        return getDrawable(context, id);
    }
}
