package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Phone screen shown after a completed purchase.
 */
public class PaywallSuccessActivity extends HostActivity {
}
