/*
 * Hosts the add-camera guided steps as the root fragment of the content view. The
 * savedInstanceState check stops a recreated activity from adding a second copy on top of the one
 * the fragment manager restores.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import dorlador.internal.AddCameraMenuFragment;
import h.HostActivity;

/**
 * TV add-camera screen: it shows the AddCameraMenuFragment steps; an add step finishes it.
 */
public class AddCameraActivityTv extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, new AddCameraMenuFragment(), android.R.id.content);
        }
    }
}
