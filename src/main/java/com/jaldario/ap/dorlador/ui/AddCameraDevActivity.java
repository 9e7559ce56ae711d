package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Phone screen that adds a camera found on the network (extra ADD_DISCOVERED_DEVICE).
 */
public class AddCameraDevActivity extends HostActivity {
    public boolean testStarted;

    public String cameraName = "";
    public String cameraAddress = "";

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraAddress() {
        return cameraAddress;
    }

    public String getCameraUrl() {
        return cameraAddress;
    }

    /** A name and an address are needed. */
    public boolean validateInput() {
        return !cameraName.trim().isEmpty() && !cameraAddress.trim().isEmpty();
    }
}
