/*
 * Passes the camera name from the launch intent to CameraDetailsFragment as an argument and adds
 * the fragment as the root guided step. This is skipped on recreation, when the fragment manager
 * restores the fragment with its arguments.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import dorlador.internal.CameraDetailsFragment;
import h.HostActivity;

/**
 * TV details of the camera named by extra SELECTED_CAMERA_NAME: it shows CameraDetailsFragment.
 */
public class CameraDetailsActivityTv extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("SELECTED_CAMERA_NAME", getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
            CameraDetailsFragment fragment = new CameraDetailsFragment();
            fragment.setArguments(args);
            GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content);
        }
    }
}
