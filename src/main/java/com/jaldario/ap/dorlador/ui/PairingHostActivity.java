package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Screen that hosts the pairing of another device.
 */
public class PairingHostActivity extends HostActivity {
    public static final int REQUEST_CODE = 14;
}
