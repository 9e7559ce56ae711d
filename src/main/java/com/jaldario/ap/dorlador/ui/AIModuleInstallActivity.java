/*
 * Shows the install layout and starts ModuleInstaller at creation, passing this activity both as
 * the context and as the callback; a failed install closes the screen.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;

import app.motion.diff.ModuleInstaller;
import com.jaldario.ap.dorlador.R;
import h.HostActivity;

/**
 * Screen that shows the install progress of the on-demand AI module.
 */
public class AIModuleInstallActivity extends HostActivity implements ModuleInstaller.Callback {
    public static final int REQUEST_CODE = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_module_install);
        // This runs on every onCreate, so a recreation such as a rotation starts the install
        // again.
        new ModuleInstaller(this).install(this);
    }

    /** A refused install closes the screen; the toast has told why. */
    @Override
    public void onInstallFailed() {
        finish();
    }
}
