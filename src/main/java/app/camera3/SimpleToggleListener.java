/*
 * Handles two switches on the event settings screen, chosen by kind. Kind 0 stores the playback
 * flag, saves, and rebuilds the mode options so the screen reflects the change. Kind 1 subscribes
 * to or unsubscribes from camera events through PanTiltRange. Subscribing hands the outcome to a
 * CallbackDispatcher of kind 11. Unsubscribing clears and saves the flag here.
 */
package app.camera3;

import android.widget.CompoundButton;

import app.camera2.Camera;
import app.ptz.TaskCounter;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import core.CameraController;
import discovery.AppComponents;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import dorlador.internal.CallbackDispatcher;

/**
 * Kind 0: the event screen's playback switch; stored, and the mode options refreshed. Kind 1: its
 * ONVIF event subscription; checking subscribes (CallbackDispatcher kind 11 stores the result),
 * unchecking unsubscribes and clears the flag.
 */
public final class SimpleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraEventSettingsActivity activity;
    public final int kind;

    public SimpleToggleListener(CameraEventSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 0) {
            activity.getCamera().config.playbackEnabled = checked;
            AppComponents.from(activity).saveRegistry(activity);
            // The options are rebuilt after the save, so they are built from the stored flag.
            activity.populateOptions();
            return;
        }
        try {
            Camera camera = activity.getCamera();
            if (checked) {
                // Checking sets no flag here; the outcome goes to the CallbackDispatcher of kind
                // 11, together with a CameraController of kind 20.
                PanTiltRange.getInstance(activity).subscribe(activity, camera, new CallbackDispatcher(activity, camera, 11), new CameraController(camera, 20));
            } else {
                PanTiltRange.getInstance(activity).unsubscribe(activity, camera, new TaskCounter(activity));
                // The flag is cleared at once, without waiting for the unsubscribe to finish.
                camera.config.eventsSubscribeOnvif = false;
                AppComponents.from(activity).saveRegistry(activity);
            }
        } catch (Exception e) {
            // Any failure of either path is only logged, and the switch is left in its new
            // position.
            ErrorLogger.getInstance().logError("subscchck", e, true);
        }
    }
}
