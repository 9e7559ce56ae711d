/*
 * Hosts the recordings download fragment full screen.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import h.HostActivity;

/**
 * TV screen that downloads a camera's recordings (extra SELECTED_PLAYBACK_CAMERA_NAME): it shows
 * PlaybackDownloadFragmentTv.
 */
public class PlaybackDownloadActivityTv extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start; after recreation the fragment manager restores the fragment, and
        // a replace here would create a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PlaybackDownloadFragmentTv()).commit();
        }
    }
}
