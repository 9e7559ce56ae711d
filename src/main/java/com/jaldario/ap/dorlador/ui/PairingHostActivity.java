package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Screen that hosts the pairing of another device.
 */
public class PairingHostActivity extends HostActivity {
    public static final int REQUEST_CODE = 14;
    /** The pairing server (port 5199) this screen hosts. */
    public final discovery.PairingServer pairingService = new discovery.PairingServer();
}
