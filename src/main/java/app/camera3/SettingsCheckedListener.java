/*
 * Persists a switch of the on-device camera details screen through the CameraManager singleton.
 */
package app.camera3;

import android.app.Activity;
import android.widget.CompoundButton;

import app.camera.CameraManager;
import app.camera2.CameraSettings;

/** Saves a per-camera switch of the on-device camera details screen; kind 2 is geotagging. */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final CameraSettings setting;
    public final int kind;

    public SettingsCheckedListener(Activity activity, CameraSettings setting, int kind) {
        this.activity = activity;
        this.setting = setting;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only kind 2 changes a field; any other kind still saves the setting unchanged.
        if (kind == 2) {
            setting.geotagging = checked;
        }
        CameraManager.getInstance(activity.getApplicationContext()).saveCameraSetting(activity.getApplicationContext(), setting);
    }
}
