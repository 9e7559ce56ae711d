/*
 * Writes a checkbox change into the device camera's config and saves it through CameraManager.
 */
package app.camera3;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.build.AppBuild;
import app.camera.CameraManager;
import app.camera2.CameraConfig;

/**
 * Saves an option of the on-device camera: kind 0 silent video, kind 1 base station, which
 * stays off unless the features are enabled.
 */
public final class CameraOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final CheckBox checkBox;
    public final CameraConfig config;
    public final CameraManager manager;
    public final int kind;

    public CameraOptionCheckedListener(Activity activity, CheckBox checkBox, CameraConfig config, CameraManager manager, int kind) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.config = config;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Every kind other than 0 is the base station option.
        if (kind == 0) {
            config.muteAudio = checked;
        } else {
            // Unticking fires this listener again with false, so the off state is what gets
            // stored.
            if (checked && !AppBuild.instance.featuresEnabled) {
                checkBox.setChecked(false);
                return;
            }
            config.baseStation = checked;
        }
        // Uses the application context, so nothing outlives the activity.
        manager.saveCameraConfig(activity.getApplicationContext(), config);
    }
}
