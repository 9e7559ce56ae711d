package com.jaldario.ap.dorlador.ui;

import app.camera2.CameraRegistry;
import dorlador.internal.MultiViewLoader;
import h.HostActivity;

/** Phone multi-camera view: its cameras are set up one at a time, then the streams start. */
public class MultiViewActivity extends HostActivity {
    public boolean destroyed;
    public boolean setupFinished;
    public boolean streamsStarted;

    /** Sets up camera `index`, then hands on to the next one. */
    public void setupCamera(CameraRegistry registry, int index, Object options) {
        runOnUiThread(new MultiViewLoader(this, registry, index, options));
    }

    public void finishSetup() {
        setupFinished = true;
    }

    public void startStreams() {
        streamsStarted = true;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
