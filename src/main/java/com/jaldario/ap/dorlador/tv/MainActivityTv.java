package com.jaldario.ap.dorlador.tv;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.ptz.TaskCounter;
import discovery.AppComponents;
import h.HostActivity;

/** A screen of the app; its content is built by the tasks that drive it. */
public class MainActivityTv extends HostActivity {
    public boolean ptzPanelVisible;
    public TaskCounter ptzController;

    /** The camera named by extra SELECTED_PLAYBACK_CAMERA_NAME. */
    public Camera getSelectedCamera() {
        return ((CameraRegistry) AppComponents.forContext(this).registry).findCamera(getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
    }

    /** Wires the PTZ panel's buttons to the camera. */
    public static void showPtzPanel(MainActivityTv activity, Camera camera) {
        if (activity.ptzController == null) {
            activity.ptzController = new TaskCounter(12);
        }
        activity.ptzController.setPtzPanel(activity, camera, false);
    }
}
