package com.jaldario.ap.dorlador.ui;

import android.widget.EditText;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import h.HostActivity;

/**
 * Phone screen for the remote playback address and port of the camera named by extra
 * SELECTED_CAMERA_NAME.
 */
public class CameraRemoteConfigActivity extends HostActivity {
    public Camera getCamera() {
        return ((CameraRegistry) AppComponents.get(this).registry).findCamera(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    /** The address is needed; the port may be empty or a number. */
    public boolean validateInput() {
        String url = ((EditText) findViewById(2131296456)).getText().toString().trim();
        String port = ((EditText) findViewById(2131296458)).getText().toString().trim();
        return !url.isEmpty() && port.matches("\\d*");
    }
}
