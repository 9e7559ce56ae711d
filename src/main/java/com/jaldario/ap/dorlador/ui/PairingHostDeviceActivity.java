package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Phone screen of one paired device (extra SELECTED_DEVICE_NAME), which can remove it.
 */
public class PairingHostDeviceActivity extends HostActivity {
}
