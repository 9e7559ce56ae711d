/*
 * Adds a phone that runs this app, found by discovery. The address comes from the name of the
 * discovered key, the other defaults from AddCameraActivity.fillForm, and the add button is
 * handled by F_2 kind 6. Once testStarted is set, each resume looks up the typed name in the
 * camera store and closes the screen when a camera with that name exists.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import discovery.AppComponents;
import discovery.DeviceKey;
import h.HostActivity;

/**
 * Phone screen that adds a phone that runs this app as a camera, found on the network (extra
 * ADD_DISCOVERED_DEVICE, "host:port;AICAMERAVIEW"): its stream is rtsp://host:port.
 */
public class AddCameraDevActivity extends HostActivity {
    public boolean testStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_dev);
        String discovered = getIntent().getStringExtra("ADD_DISCOVERED_DEVICE");
        String address = discovered != null ? DeviceKey.parse(discovered).name : "";
        ((TextView) findViewById(R.id.add_camera_address)).setText(address);
        AddCameraActivity.fillForm(this, address);
        findViewById(R.id.add_camera_button).setOnClickListener(new F_2(this, 6));
    }

    /** Closes once the tested camera is kept. */
    @Override
    protected void onResume() {
        super.onResume();
        // testStarted gates the check, so the screen closes only after a test was started, not on
        // any resume where a camera with that name is stored.
        if (testStarted && AppComponents.get(this).getCameraStore().findByName(getCameraName()) != null) {
            finish();
        }
    }

    public String getCameraName() {
        return ((EditText) findViewById(R.id.add_camera_name)).getText().toString().trim();
    }

    public String getCameraAddress() {
        return ((TextView) findViewById(R.id.add_camera_address)).getText().toString().trim();
    }

    public String getCameraUrl() {
        return getCameraAddress();
    }

    /** A name and an address are needed. */
    public boolean validateInput() {
        // && stops once the name fails. An empty address returns false but puts no error on its
        // field, unlike AddCameraActivity.
        return AddCameraActivity.requireText(this, R.id.add_camera_name, R.string.msg_name_required)
                && !getCameraAddress().isEmpty();
    }
}
