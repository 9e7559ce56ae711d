package com.jaldario.ap.dorlador.ui;

import app.camera2.Camera;
import discovery.AppComponents;
import h.HostActivity;

/**
 * Details of the phone-as-camera (extra SELECTED_CAMERA_NAME).
 */
public class OnDeviceCameraDetailsActivity extends HostActivity {
    public static final int REQUEST_CODE = 15;
    // The phone camera preview (ListenerRunnable kind 13): provider, preview use case, its view and the lens.
    public T.f_2 cameraProvider;
    public u2.z_2 preview;
    public androidx.camera.view.PreviewView previewView;
    public Object cameraSelector;

    public Camera getCamera() {
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    /** Reads the phone camera's stored settings again, so that the screen shows them anew. */
    public static void refreshCamera(OnDeviceCameraDetailsActivity activity, app.camera.CameraManager manager) {
        manager.loadConfiguration(activity.getApplicationContext());
    }
}
