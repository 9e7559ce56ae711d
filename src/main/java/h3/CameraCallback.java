/*
 * Reads the stored camera settings to decide which way the camera faces.
 */
package h3;

import android.app.Activity;

import app.camera2.CameraConfig;

/**
 * Kind 0: picks the phone's back camera or its front camera, as the on-device settings say.
 */
public final class CameraCallback {
    public final Activity activity;
    public final CameraConfig settings;
    public final int kind;

    public CameraCallback(Activity activity, CameraConfig settings, int kind) {
        this.activity = activity;
        this.settings = settings;
        this.kind = kind;
    }

    public boolean useBackCamera() {
        // Only facingBack equal to 1 selects the back camera; 0 or any other value gives false,
        // meaning the front camera.
        return settings.facingBack == 1;
    }
}
