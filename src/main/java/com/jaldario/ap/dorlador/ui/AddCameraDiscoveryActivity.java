package com.jaldario.ap.dorlador.ui;

import java.util.ArrayList;
import java.util.List;

import h.HostActivity;

/**
 * Phone list of the cameras found on the network.
 */
public class AddCameraDiscoveryActivity extends HostActivity {
    public final ArrayList devices = new ArrayList();

    public void showDevices(List found) {
        devices.clear();
        devices.addAll(found);
    }
}
