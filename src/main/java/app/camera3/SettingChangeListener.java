/*
 * Writes one boolean option of the details screen's camera config per box change, then saves the
 * whole registry. The camera is fetched from the activity on every change.
 */
package app.camera3;

import android.widget.CompoundButton;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import discovery.AppComponents;

/**
 * Camera details option boxes: kinds 0-5 set option1..option6, kind 6 sets option7 to the
 * opposite of the box; the registry is saved.
 */
public final class SettingChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraDetailsActivity activity;
    public final int kind;

    public SettingChangeListener(CameraDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Camera camera = activity.getCamera();
        // With no camera loaded, the change is dropped and nothing is saved.
        if (camera == null) {
            return;
        }
        CameraConfig config = camera.config;
        switch (kind) {
            case 0: config.option1 = checked; break;
            case 1: config.option2 = checked; break;
            case 2: config.option3 = checked; break;
            case 3: config.option4 = checked; break;
            case 4: config.option5 = checked; break;
            case 5: config.option6 = checked; break;
            // Every kind from 6 up lands here and stores the inverse; for example, checking the
            // box sets option7 to false.
            default: config.option7 = !checked; break;
        }
        AppComponents.from(activity).saveRegistry(activity);
    }
}
