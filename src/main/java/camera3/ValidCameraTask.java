/*
 * Builds a help link for a camera that could not be added and shows it in an alert dialog on the
 * given activity. Any exception thrown while building the link or showing the dialog is logged and
 * not thrown, so the thread that runs the task carries on.
 */
package camera3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import app.focus.SettingsHolder;
import app.isapi.CameraValidator;
import com.jaldario.ap.dorlador.R;
import discovery.DeviceKey;
import discovery.ErrorLogger;

/**
 * Shows that a camera could not be added, with the failure text and a button to the setup guide
 * of its brand and model (known from the selection, the device or the discovery category).
 */
public final class ValidCameraTask implements Runnable {
    public final SettingsHolder holder;
    public final Activity activity;
    /**
     * Only label and caption shape the dialog text, while target, source, detail and extra go into
     * the help URL.
     */
    public final String caption, label, source, target, extra, detail;
    public final boolean enabled;
    public final DeviceKey deviceKey;

    public ValidCameraTask(SettingsHolder holder, Activity activity, String caption, String label, String source,
                           String target, String extra, String detail, boolean enabled, DeviceKey deviceKey) {
        this.holder = holder;
        this.activity = activity;
        this.caption = caption;
        this.label = label;
        this.source = source;
        this.target = target;
        this.extra = extra;
        this.detail = detail;
        this.enabled = enabled;
        this.deviceKey = deviceKey;
    }

    @Override
    public void run() {
        try {
            // The device key's category goes into the link only when a key was given; a null key
            // passes null for it.
            final String url = CameraValidator.buildHelpUrl(target, source,
                    deviceKey == null ? null : deviceKey.category, detail, extra);
            // The message is the label, then the caption on its own line. For example, label
            // "Timeout" and caption "401" give "Timeout\n401", while a null label with an empty
            // caption gives an empty message.
            String message = label != null ? label : "";
            if (caption != null && !caption.isEmpty()) {
                message = message + "\n" + caption;
            }
            // OK only dismisses the dialog; the neutral button hands the help URL to whichever app
            // handles ACTION_VIEW for it.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.customer_support_add_camera_text)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton(R.string.customer_support_add_camera_www,
                            (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                    .show();
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("onvalidcam", e);
        }
    }
}
