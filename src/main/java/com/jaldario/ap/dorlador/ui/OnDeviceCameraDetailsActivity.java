/*
 * Shows the phone camera's details. onCreate binds the preview view, builds the lens choice from
 * CameraManager's stored camera config, runs DetailsLoadTask directly, wires the rename button and
 * asks for the camera provider. When that future completes, a ListenerRunnable of kind 13 runs on
 * the main executor with this activity and the future.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;

import com.jaldario.ap.dorlador.R;

import app.camera.CameraManager;
import app.camera2.Camera;
import app.camera3.DetailsLoadTask;
import app.task.ListenerRunnable;
import discovery.AppComponents;
import dorlador.internal.CameraCallbacks;
import h.HostActivity;
import h3.CameraCallback;
import n0.ContextUtils;

/**
 * Details of the phone-as-camera (extra SELECTED_CAMERA_NAME): its settings (UiTask kind 11), the
 * camera preview and the rename.
 */
public class OnDeviceCameraDetailsActivity extends HostActivity {
    public static final int REQUEST_CODE = 15;
    // The phone camera preview (ListenerRunnable kind 13): provider, preview use case, its view and the lens.
    public T.f_2 cameraProvider;
    public u2.z_2 preview;
    public androidx.camera.view.PreviewView previewView;
    public Object cameraSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_device_camera_details);
        previewView = findViewById(R.id.viewFinder);
        // The lens that the phone camera's settings choose.
        cameraSelector = new CameraCallback(this, CameraManager.getInstance(this).getCameraConfig(this), 0);
        // run is called directly, so the details load happens on the main thread inside onCreate.
        new DetailsLoadTask(this).run();
        findViewById(R.id.renameDeviceButton).setOnClickListener(v -> new CameraCallbacks(this, 13).openRenameCamera());
        F.b_2 future = T.f_2.getInstance(this);
        // Registered on the main executor, so the listener runs on the UI thread when the future
        // completes.
        future.addListener(new ListenerRunnable(13, this, future), ContextUtils.getMainExecutor(this));
    }

    public Camera getCamera() {
        // Unlike the registry lookup on other screens, this searches the camera store from
        // AppComponents by the SELECTED_CAMERA_NAME extra.
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    /** Reads the phone camera's stored settings again, so that the screen shows them anew. */
    public static void refreshCamera(OnDeviceCameraDetailsActivity activity, app.camera.CameraManager manager) {
        // The application context is passed, so the load is not handed the activity itself.
        manager.loadConfiguration(activity.getApplicationContext());
    }
}
