/*
 * Hosts the TV settings as a leanback guided-step root and hands the NEW_FEATURE intent flag on to
 * the fragment as an argument, false when the extra is absent.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import dorlador.internal.SettingsFragment;
import h.HostActivity;

/**
 * TV app settings: it shows SettingsFragment; extra NEW_FEATURE selects the new feature's row.
 */
public class SettingsActivityTv extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on a fresh start and no second copy appears.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("NEW_FEATURE", getIntent().getBooleanExtra("NEW_FEATURE", false));
            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(args);
            GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content);
        }
    }
}
