/*
 * Shows one camera's live view on TV. onCreate builds the layout with the PTZ panel hidden, and
 * each onResume posts the stream start to the video container so that it runs after layout.
 * onPause stops and drops the player, and paused keeps a start that is still queued from creating
 * a new one. The camera is found by the intent extra in the registry. showPtzPanel decides from
 * the camera's PTZ support whether a preset fetch may show the panel.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.F_2;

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
import discovery.ConnectionPoolHolder;
import discovery.PanTiltRange;
import h.HostActivity;

/** A screen of the app; its content is built by the tasks that drive it. */
public class MainActivityTv extends HostActivity {
    public boolean ptzPanelVisible;
    /**
     * Created in onCreate and handed to the preset callback in showPtzPanel.
     */
    public TaskCounter ptzController;
    /** True between onPause and onResume; the stream start then makes no player. */
    public boolean paused;
    /** The live player that kind 12 starts; stopped on pause. */
    public StreamPlayer player;
    public SurfaceBinder surfaceBinder;
    /** When set, the stream start also registers the event monitor panel. */
    public Object pendingAction;

    /**
     * The video container lay (its first child is the surface), the status overlay stu and the PTZ
     * panel, hidden until settings_btn toggles it (F_2 kind 4).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity_tv);
        ptzController = new TaskCounter(12);
        // Hidden from the start, so a camera without PTZ never shows the panel.
        TaskCounter.setPtzPanelVisibility(this, View.GONE);
        findViewById(R.id.settings_btn).setOnClickListener(new F_2(this, 4));
    }

    /** The stream starts once the surface is laid out (MultiTaskRunnable kind 12). */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Settings are reloaded on every resume, so changes made on other screens reach the new
        // stream; posting waits until lay has its size.
        findViewById(R.id.lay).post(new MultiTaskRunnable(this, 12, CameraController.getInstance().loadSettings(this), false));
    }

    @Override
    protected void onPause() {
        // Set before the player stops and before super.onPause, so it also covers a start that
        // onResume has already posted.
        paused = true;
        if (player != null) {
            player.stopPlayer(this);
            // Cleared so that a later pause does not stop the same player a second time.
            player = null;
        }
        super.onPause();
    }

    /**
     * A new options object on every call; it holds no state.
     */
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
        // Delegates, so both getters perform the same lookup.
        return getSelectedCamera();
    }

    /** The camera named by extra SELECTED_PLAYBACK_CAMERA_NAME. */
    public Camera getSelectedCamera() {
        // The registry is searched on every call; nothing is cached on the activity.
        return ((CameraRegistry) AppComponents.forContext(this).registry).findCamera(getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
    }

    /**
     * A camera with an ONVIF PTZ service gets its presets fetched; they show the panel with its
     * listeners (PanTiltRange kind 22). Any other camera keeps the panel hidden.
     */
    public static void showPtzPanel(MainActivityTv activity, Camera camera) {
        // A null camera takes the same branch as one without PTZ, and the panel is hidden.
        if (camera != null && ConnectionPoolHolder.isConfigured(camera)) {
            ConnectionPoolHolder.getInstance().fetchPresets(activity, camera, new PanTiltRange(activity.ptzController, 22, activity, camera));
        } else {
            TaskCounter.setPtzPanelVisibility(activity, View.GONE);
        }
    }
}
