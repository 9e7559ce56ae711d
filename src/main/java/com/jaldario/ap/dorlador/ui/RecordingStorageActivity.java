/*
 * Inflates the storage layout and wires its optimize button. StorageSettingsFragment is placed as
 * the root guided step in storage_container.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import dorlador.internal.StorageSettingsFragment;
import h.HostActivity;

/**
 * Phone screen of the local recordings storage: the volume and quota choices of
 * StorageSettingsFragment, as on the TV, and a button that optimizes the storage (F_2 kind 20).
 */
public class RecordingStorageActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_storage);
        setTitle(R.string.recording_storage);
        findViewById(R.id.optimizeStorageButton).setOnClickListener(new F_2(this, 20));
        // Only on first creation: after a recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, new StorageSettingsFragment(), R.id.storage_container);
        }
    }
}
