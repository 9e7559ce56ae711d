package com.jaldario.ap.dorlador.ui;

import app.camera2.Camera;
import app.focus.SettingsHolder;
import h.HostActivity;

/**
 * Phone screen that adds a generic RTSP/HTTP camera.
 */
public class AddCameraRtspActivity extends HostActivity {
    public static final int REQUEST_CODE = 17;
    public Camera camera;
    public SettingsHolder settingsHolder;
    public boolean testStarted;

    public Camera getCamera() {
        return camera;
    }

    /** Stores the tested camera and closes the screen. */
    public static void addCamera(AddCameraRtspActivity activity) {
        if (activity.camera == null) {
            return;
        }
        discovery.AppComponents components = discovery.AppComponents.get(activity);
        components.addCamera(activity.camera);
        components.saveCameras(activity);
        activity.finish();
    }
}
