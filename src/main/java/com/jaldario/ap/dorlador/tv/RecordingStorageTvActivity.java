/*
 * Shows the storage settings as a guided step at the root of the activity's content.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import dorlador.internal.StorageSettingsFragment;
import h.HostActivity;

/**
 * TV screen for the recording storage: it shows StorageSettingsFragment (volume and quota).
 */
public class RecordingStorageTvActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; on recreation the fragment manager brings the step back.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, new StorageSettingsFragment(), android.R.id.content);
        }
    }
}
