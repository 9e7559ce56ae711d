/*
 * Writes one switch of the device camera's config and saves it through CameraManager with the
 * application context.
 */
package app.camera3;

import android.app.Activity;
import android.widget.CompoundButton;

import app.camera.CameraManager;
import app.camera2.CameraConfig;

/** Saves a switch of the on-device camera: kind 0 keep screen on, 1 keep screen on (2), 2 show with VPN. */
public final class CameraToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final CameraConfig config;
    public final CameraManager manager;
    public final int kind;

    public CameraToggleListener(Activity activity, CameraConfig config, CameraManager manager, int kind) {
        this.activity = activity;
        this.config = config;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                config.keepScreenOn = checked;
                break;
            case 1:
                config.keepScreenOn2 = checked;
                break;
            // Every kind other than 0 and 1, negative kinds included, sets showWithVpn.
            default:
                config.showWithVpn = checked;
                break;
        }
        manager.saveCameraConfig(activity.getApplicationContext(), config);
    }
}
