/*
 * Adds a camera from a typed stream URL. fillForm prefills name, user and password with no
 * address, and F_2 kind 8 handles the add button. addCamera checks the name and the URL, turns
 * away a stored name, calls CameraAdder.addRtspCamera with CameraCallbacks kind 19 and then looks
 * camera up by name. onResume closes the screen once testStarted is set and that camera is in the
 * store.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;

import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.focus.SettingsHolder;
import briravia.MessageUtils;
import discovery.AppComponents;
import discovery.CameraAdder;
import dorlador.internal.CameraCallbacks;
import h.HostActivity;

/**
 * Phone screen that adds a generic RTSP/HTTP camera by its stream address; the camera is tested
 * before it is kept.
 */
public class AddCameraRtspActivity extends HostActivity {
    public static final int REQUEST_CODE = 17;
    public Camera camera;
    public SettingsHolder settingsHolder;
    public boolean testStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_rtsp);
        AddCameraActivity.fillForm(this, null);
        findViewById(R.id.add_camera_button).setOnClickListener(new F_2(this, 8));
    }

    /** Closes once the tested camera is kept. */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check means a screen that never stored a camera is not closed.
        if (testStarted && camera != null && AppComponents.get(this).getCameraStore().findByName(camera.name) != null) {
            finish();
        }
    }

    /** The camera added last. */
    public Camera getCamera() {
        return camera;
    }

    /** Adds the camera of the form; CameraCallbacks hands it on to the stream test. */
    public static void addCamera(AddCameraRtspActivity activity) {
        // || stops at the first empty field, so only one error is marked at a time, the name's
        // first.
        if (!AddCameraActivity.requireText(activity, R.id.add_camera_name, R.string.msg_name_required)
                || !AddCameraActivity.requireText(activity, R.id.add_camera_url, R.string.invalid_url)) {
            return;
        }
        String name = AddCameraMakeModelActivity.text(activity, R.id.add_camera_name);
        AppComponents components = AppComponents.get(activity);
        if (components.getCameraStore().findCamera(name) != null) {
            MessageUtils.showToast(activity, activity.getString(R.string.camera_name_exists));
            return;
        }
        // The value after the URL is passed as an empty string, and the last argument is the fixed
        // kind "RTSP".
        new CameraAdder(new CameraCallbacks(activity, 19)).addRtspCamera(activity, name, AddCameraMakeModelActivity.text(activity, R.id.add_camera_url), "",
                AddCameraMakeModelActivity.text(activity, R.id.edit_user), AddCameraMakeModelActivity.text(activity, R.id.edit_password), "RTSP");
        // The camera is read back right after the add call. If the store does not hold the name at
        // that point, camera stays null and onResume never closes the screen.
        activity.camera = components.getCameraStore().findCamera(name);
    }
}
