package com.jaldario.ap.dorlador.ui;

import android.app.Dialog;

import app.focus.SettingsHolder;
import h.HostActivity;

/**
 * Phone screen that adds an ONVIF camera by address and credentials.
 */
public class AddCameraActivity extends HostActivity {
    public static final int REQUEST_CODE = 16;
    public SettingsHolder settings;
    public Dialog progressDialog;

    public String cameraName = "";
    public String cameraAddress = "";

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraAddress() {
        return cameraAddress;
    }

    /** The probe of the camera being added, if one runs. */
    public discovery.CameraAdder addTask;

    public String getCameraUrl() {
        return cameraAddress;
    }

    /** A name and an address are needed. */
    public boolean validateInput() {
        return !cameraName.trim().isEmpty() && !cameraAddress.trim().isEmpty();
    }
}
