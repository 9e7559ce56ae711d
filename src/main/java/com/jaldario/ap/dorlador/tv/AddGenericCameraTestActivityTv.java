/*
 * Starts a stream test for the camera named in the launch intent as soon as it is created, with a
 * dispatcher bound to this activity to receive the result. stopped is true between onStop and the
 * next onStart.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import app.camera2.Camera;
import app.player.StreamTest;
import discovery.AppComponents;
import dorlador.internal.CallbackDispatcher;
import h.HostActivity;

/**
 * TV screen that tests the stream of a newly added camera (extra SELECTED_CAMERA_NAME); the
 * result goes to CallbackDispatcher kind 0, which opens the camera's settings or shows the error.
 */
public class AddGenericCameraTestActivityTv extends HostActivity {
    public StreamTest cameraTest;
    public boolean retrying;
    public boolean stopped;
    public boolean testFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runTest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    public Camera getCamera() {
        // Reads the extra and looks the camera up again on every call.
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // Starts the stream test on a worker thread.
    public void runTest() {
        cameraTest = new StreamTest(getCamera(), new CallbackDispatcher(this, 0));
        cameraTest.start();
    }
}
