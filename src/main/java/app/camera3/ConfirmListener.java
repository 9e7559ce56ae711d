/*
 * Saves the event settings registry and then closes the dialog.
 */
package app.camera3;

import android.content.DialogInterface;

import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * Apply of the bookmark dialog (kind 0) and go-to dialog (kind 1): keeps the screen's settings
 * and closes the dialog.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final CameraEventSettingsActivity activity;
    public final int kind;

    public ConfirmListener(CameraEventSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The settings already sit on the camera objects; this call makes them persistent before
        // the dialog goes away.
        AppComponents.from(activity).saveRegistry(activity);
        dialog.dismiss();
    }
}
