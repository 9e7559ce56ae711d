/*
 * Passes the camera name from the launch intent to CameraSettingsTvFragment under
 * SELECTED_CAMERA_NAME and adds it as the root guided step. On recreation, the restored fragment
 * keeps its arguments and is not added again.
 */
package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV settings of the camera named by extra SELECTED_CAMERA_NAME.
 */
public class CameraSettingsActivityTv extends HostActivity {
    // Shows CameraSettingsTvFragment for the camera named by the extra.
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            android.os.Bundle args = new android.os.Bundle();
            args.putString("SELECTED_CAMERA_NAME", getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
            dorlador.internal.CameraSettingsTvFragment fragment = new dorlador.internal.CameraSettingsTvFragment();
            fragment.setArguments(args);
            androidx.leanback.app.GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content);
        }
    }
}
