/*
 * Hosts the pairing step as a fragment on the back stack and finishes the activity as soon as that
 * stack is empty. Popping the step, whether the step pops itself or Back does it, therefore closes
 * the screen.
 */
package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV screen for pairing phones that receive the camera alerts.
 */
public class PairingHostActivityTv extends HostActivity {
    /** Shows the pairing host step, on the back stack: once a phone has paired the step pops itself and the screen closes. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
        // On recreation the fragment manager restores the step, so it is added only on a first
        // start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new dorlador.internal.FirebaseSetup()).addToBackStack(null).commit();
        }
    }
}
