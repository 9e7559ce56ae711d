/*
 * Puts SnapshotsFragmentTv in place as the whole content; the fragment reads the camera name extra
 * from this activity's intent itself.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import h.HostActivity;

/**
 * TV album of a camera's archived snapshots (extra SELECTED_PLAYBACK_CAMERA_NAME): it shows
 * SnapshotsFragmentTv.
 */
public class SnapshotsActivityTv extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this is skipped, because the restored fragment is already in place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SnapshotsFragmentTv()).commit();
        }
    }
}
