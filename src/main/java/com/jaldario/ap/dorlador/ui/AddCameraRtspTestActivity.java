/*
 * Tests the stream of the stored camera named by the SELECTED_CAMERA_NAME extra. onCreate shows a
 * bare progress bar and starts StreamTest, which reports to EventRouter kind 0; testing is true
 * from the start of the test until onStop.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.widget.ProgressBar;

import app.camera2.Camera;
import app.player.StreamTest;
import discovery.AppComponents;
import dorlador.internal.EventRouter;
import h.HostActivity;

/**
 * Phone screen that tests the stream of a new RTSP/HTTP camera (extra SELECTED_CAMERA_NAME).
 */
public class AddCameraRtspTestActivity extends HostActivity {
    public static final int REQUEST_CODE = 12;
    public boolean testing;
    public StreamTest cameraTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a progress indicator shows while the stream is tested.
        setContentView(new ProgressBar(this));
        // Called on every creation, so a recreated screen starts a new test.
        runTest();
    }

    @Override
    protected void onStop() {
        testing = false;
        super.onStop();
    }

    // Starts the stream test on a worker thread; EventRouter hears its result.
    public void runTest() {
        testing = true;
        cameraTest = new StreamTest(getCamera(), new EventRouter(this, 0));
        cameraTest.start();
    }

    public Camera getCamera() {
        // The camera is looked up in the store again on each call rather than cached.
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }
}
