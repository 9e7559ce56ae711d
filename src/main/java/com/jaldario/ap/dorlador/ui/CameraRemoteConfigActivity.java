/*
 * Lets the user edit a stored camera's remote address and port. onCreate finds the camera by the
 * name in the launching intent and fills both fields from it. The save button gets a listener
 * created with kind 11, and validateInput reports whether the trimmed texts are acceptable: a
 * non-empty address and a port made only of digits.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import h.HostActivity;

/**
 * Phone screen for the remote playback address and port of the camera named by extra
 * SELECTED_CAMERA_NAME.
 */
public class CameraRemoteConfigActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_remote_config);
        Camera camera = getCamera();
        ((EditText) findViewById(R.id.edit_remote_url)).setText(camera.remoteIp);
        // A port of 0 is none and shows as an empty field.
        ((EditText) findViewById(R.id.edit_remote_port)).setText(camera.remotePort != 0 ? String.valueOf(camera.remotePort) : "");
        findViewById(R.id.remote_save).setOnClickListener(new F_2(this, 11));
    }

    public Camera getCamera() {
        // Looks the camera up in the shared registry by the SELECTED_CAMERA_NAME extra. onCreate
        // reads its fields at once, so the extra has to name a stored camera.
        return ((CameraRegistry) AppComponents.get(this).registry).findCamera(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    /** The address is needed; the port may be empty or a number. */
    public boolean validateInput() {
        String url = ((EditText) findViewById(2131296456)).getText().toString().trim();
        String port = ((EditText) findViewById(2131296458)).getText().toString().trim();
        return !url.isEmpty() && port.matches("\\d*");
    }
}
