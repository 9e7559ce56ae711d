package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Phone list of the paired devices, which can add one.
 */
public class PairingHostDevicesActivity extends HostActivity {
}
