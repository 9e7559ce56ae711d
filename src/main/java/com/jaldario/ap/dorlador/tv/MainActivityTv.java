package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera3.SurfaceBinder;
import app.player.StreamPlayer;
import app.tracks.TrackParams;
import app.tracks.TrackParamsBuilder;
import app.ptz.TaskCounter;
import app.ui.tasks.MultiTaskRunnable;
import core.CameraController;
import discovery.AppComponents;
import h.HostActivity;

/** A screen of the app; its content is built by the tasks that drive it. */
public class MainActivityTv extends HostActivity {
    public boolean ptzPanelVisible;
    public TaskCounter ptzController;
    /** True between onPause and onResume; the stream start then makes no player. */
    public boolean paused;
    /** The live player that kind 12 starts; stopped on pause. */
    public StreamPlayer player;
    public SurfaceBinder surfaceBinder;
    /** When set, the stream start also registers the event monitor panel. */
    public Object pendingAction;

    /** The video container lay (its first child is the surface) and the status overlay stu. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout video = new FrameLayout(this);
        video.setId(R.id.lay);
        video.addView(new SurfaceView(this), new FrameLayout.LayoutParams(-1, -1));
        root.addView(video, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout status = new FrameLayout(this);
        status.setId(R.id.stu);
        root.addView(status, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    /** The stream starts once the surface is laid out (MultiTaskRunnable kind 12). */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        findViewById(R.id.lay).post(new MultiTaskRunnable(this, 12, CameraController.getInstance().loadSettings(this), false));
    }

    @Override
    protected void onPause() {
        paused = true;
        if (player != null) {
            player.stopPlayer(this);
            player = null;
        }
        super.onPause();
    }

    public StreamOptions getStreamOptions() {
        return new StreamOptions();
    }

    /** The live view's track options. */
    public static final class StreamOptions {
        /** No track type turned off, so the sound plays with the video. */
        public TrackParams getAudioOption() {
            return new TrackParams(new TrackParamsBuilder(null));
        }
    }

    /** The camera named by extra SELECTED_PLAYBACK_CAMERA_NAME. */
    public Camera getCamera() {
        return getSelectedCamera();
    }

    /** The camera named by extra SELECTED_PLAYBACK_CAMERA_NAME. */
    public Camera getSelectedCamera() {
        return ((CameraRegistry) AppComponents.forContext(this).registry).findCamera(getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
    }

    /** Wires the PTZ panel's buttons to the camera. */
    public static void showPtzPanel(MainActivityTv activity, Camera camera) {
        if (activity.ptzController == null) {
            activity.ptzController = new TaskCounter(12);
        }
        activity.ptzController.setPtzPanel(activity, camera, false);
    }
}
