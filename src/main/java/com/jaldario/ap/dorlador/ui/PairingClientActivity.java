package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/** A screen of the app; its content is built by the tasks that drive it. */
public class PairingClientActivity extends HostActivity {
    public static final int REQUEST_CODE = 13;
    public String pairingCode = "";

    public String getPairingCode() {
        return pairingCode;
    }
}
