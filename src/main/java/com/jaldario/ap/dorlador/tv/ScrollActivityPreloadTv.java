/*
 * Cycles through the stored cameras full screen with two SurfaceViews. primaryView shows the
 * current camera while secondaryView already streams the next one. TvPreloadTask kind 0 is posted
 * once the container is laid out, and kind 2 runs on the UI thread when a stream task posts back.
 * scrollNext swaps the two views and their stream tasks, then preloads the following camera.
 * onDestroy clears the check handler and stops both streams.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera3.CameraStreamTask;
import discovery.AppComponents;
import dorlador.internal.TvPreloadTask;
import h.HostActivity;

/**
 * TV scroll view with preload: the next camera already plays on a hidden second view, so a
 * switch shows it without a black gap.
 */
public class ScrollActivityPreloadTv extends HostActivity {
    public Handler autoCheckHandler;
    public long lastCheckTime;
    /**
     * Time of the last switch, set by scrollNext.
     */
    public long lastScrollTime;
    /**
     * The current camera's index in the camera list.
     */
    public int currentIndex;
    public CameraConfig2 config;
    public SurfaceView primaryView;
    public SurfaceView secondaryView;
    public CameraStreamTask primaryPreview;
    public CameraStreamTask secondaryPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cameras container, looked up by TvPreloadTask.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.cameras_container);
        setContentView(container);
        // Posted so that the task runs after the container's first layout.
        container.post(new TvPreloadTask(this, 0));
    }

    @Override
    protected void onDestroy() {
        // A null handler ends the check loop.
        autoCheckHandler = null;
        if (primaryPreview != null) {
            primaryPreview.stop();
        }
        if (secondaryPreview != null) {
            secondaryPreview.stop();
        }
        super.onDestroy();
    }

    // Index of the camera after the given one, wrapping at the end of the list.
    public int nextIndex(int index) {
        ArrayList cameras = AppComponents.get(this).getCameraList().cameras;
        // For example, with 3 cameras, 2 gives 0 and 0 gives 1; with a single camera the result is
        // always 0.
        return index + 1 < cameras.size() ? index + 1 : 0;
    }

    // Starts the camera at this index on the view; a failed stream moves on to the next camera.
    public CameraStreamTask startPreview(int index, SurfaceView view) {
        // index must be valid for the current camera list.
        Camera camera = (Camera) AppComponents.get(this).getCameraList().cameras.get(index);
        final ScrollActivityPreloadTv screen = this;
        // The shared config is passed to every stream task.
        CameraStreamTask task = new CameraStreamTask(this, config, view, camera) {
            @Override
            public void postToUi() {
                screen.runOnUiThread(new TvPreloadTask(screen, 2));
            }
        };
        // Already started when it is returned, so the caller only keeps it or stops it.
        task.start();
        return task;
    }

    // Shows the preloaded camera, and preloads the one after it on the view that was shown.
    public static void scrollNext(ScrollActivityPreloadTv activity) {
        activity.lastScrollTime = System.currentTimeMillis();
        activity.currentIndex = activity.nextIndex(activity.currentIndex);
        // The preloaded view is shown before the old one is hidden, so no frame passes without
        // video; INVISIBLE keeps the old view's place in the layout.
        activity.secondaryView.setVisibility(View.VISIBLE);
        activity.primaryView.setVisibility(View.INVISIBLE);
        // After the swap, primaryView is always the visible view and secondaryView the hidden one.
        SurfaceView shown = activity.secondaryView;
        activity.secondaryView = activity.primaryView;
        activity.primaryView = shown;
        // The stream that was on screen stops, and its view becomes the preload target.
        if (activity.primaryPreview != null) {
            activity.primaryPreview.stop();
        }
        // The preloaded task becomes the shown one without restarting.
        activity.primaryPreview = activity.secondaryPreview;
        // Preloads the camera after the new current one; for example, with cameras 0, 1 and 2 and
        // current 1, camera 2 starts on the hidden view.
        activity.secondaryPreview = activity.startPreview(activity.nextIndex(activity.currentIndex), activity.secondaryView);
    }
}
