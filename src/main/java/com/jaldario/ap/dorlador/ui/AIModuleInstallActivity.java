package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Screen that shows the install progress of the on-demand AI module.
 */
public class AIModuleInstallActivity extends HostActivity {
    public static final int REQUEST_CODE = 13;
}
