package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Screen that hosts the pairing of another device.
 */
public class PairingHostActivity extends HostActivity {
    public static final int REQUEST_CODE = 14;
    /** The pairing server (port 5199) this screen hosts. */
    public final discovery.PairingServer pairingService = new discovery.PairingServer();

    /** Starts hosting the pairing (UiTask kind 13): a phone pairs on 5199. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new app.camera3.UiTask(this, 13).run();
    }
}
