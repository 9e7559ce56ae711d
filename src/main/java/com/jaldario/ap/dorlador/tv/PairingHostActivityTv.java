package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV screen for pairing phones that receive the camera alerts.
 */
public class PairingHostActivityTv extends HostActivity {
}
