package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV screen for pairing phones that receive the camera alerts.
 */
public class PairingHostActivityTv extends HostActivity {
    /** Shows the pairing host step. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new dorlador.internal.FirebaseSetup()).commit();
        }
    }
}
