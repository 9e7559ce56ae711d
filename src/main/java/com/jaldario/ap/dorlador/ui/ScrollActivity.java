/*
 * Cycles the cameras full screen in one preview. onCreate installs a container with the
 * cameras_container id and posts CameraSetupTask to run after layout. setupPreview records the
 * SurfaceView and sizes its buffer, and showCamera replaces any running stream with a new
 * ActivityUiTask for the camera at cameraIndex. onDestroy clears handler and stops the last
 * stream, and one StreamAnalyzer is kept for each activity.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraConfig2;
import app.camera3.CameraSetupTask;
import app.camera3.CameraStreamTask;
import app.camera3.StreamAnalyzer;
import discovery.AppComponents;
import dorlador.internal.ActivityUiTask;
import h.HostActivity;

/**
 * Phone scroll view: shows the cameras one after the other, full screen, switching after the
 * configured time (CameraSetupTask) or when a stream fails (ActivityUiTask).
 */
public class ScrollActivity extends HostActivity {
    /**
     * Static, so all instances share it; onCreate only increments it.
     */
    public static int instanceCount;
    public Handler handler;
    /**
     * Index into the camera store's list, read by getCurrentCamera; it must lie within that list's
     * bounds.
     */
    public int cameraIndex;
    public long lastCheckTime;
    /**
     * Wall-clock milliseconds of the latest showCamera call.
     */
    public long lastSwitchTime;
    public CameraStreamTask stream;
    public SurfaceView preview;
    private final StreamAnalyzer analyzer = new StreamAnalyzer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        // The cameras container, looked up by CameraSetupTask.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.cameras_container);
        setContentView(container);
        // Posted so that the task runs on the main thread once the container is attached.
        container.post(new CameraSetupTask(this, 0));
    }

    @Override
    protected void onDestroy() {
        // A null handler ends the check loop.
        handler = null;
        if (stream != null) {
            // Stopped before super.onDestroy so that no stream outlives the activity's views.
            stream.stop();
        }
        super.onDestroy();
    }

    public Camera getCurrentCamera() {
        return AppComponents.get(this).getCameraStore().cameras.get(cameraIndex);
    }

    public StreamAnalyzer getAnalyzer() {
        return analyzer;
    }

    // The preview view of the cameras, with its buffer at the stream's size.
    public void setupPreview(SurfaceView view, CameraConfig config, int width, int height) {
        preview = view;
        // Fixes the surface buffer at width by height, and the view scales that buffer to its own
        // size.
        view.getHolder().setFixedSize(width, height);
    }

    // Plays the current camera in the preview, replacing the previous stream.
    public void showCamera(CameraConfig2 config) {
        lastSwitchTime = System.currentTimeMillis();
        // The old stream is stopped before the new one starts, so only one stream plays into the
        // preview.
        if (stream != null) {
            stream.stop();
        }
        stream = new ActivityUiTask(this, this, config, preview, getCurrentCamera(), config, 1);
        stream.start();
    }
}
