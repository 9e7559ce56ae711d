/*
 * Plays recordings full screen on TV and maps the remote's keys onto the player. onCreate builds a
 * surface inside lay and a hidden status line. The first onResume posts the start so that it runs
 * after layout, which leads to startPlayback with a listener and the surface; later resumes reuse
 * the same player. startPlayback keeps the player and plays RecordingManager's current entry,
 * either straight from its URI or after resolving a URI from its token. onPause pauses the player,
 * and onDestroy stops and clears it.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;

import app.async.ActivityTask;
import app.callbacks.ResultCallback;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.player.StreamPlayer;
import app.recordings.RecordingManager;
import app.ui.tasks.MultiTaskRunnable;
import core.CameraController;
import discovery.AppComponents;
import dorlador.internal.PlaybackListener;
import dorlador.internal.VideoHolder;
import h.HostActivity;

/**
 * TV player of the selected recording (RecordingManager.getCurrent) of the camera named by extra
 * SELECTED_CAMERA_NAME. Left and right shift the time, rewind and fast forward change the speed,
 * up and down play the previous and next recording.
 */
public class PlaybackVideoActivityTv extends HostActivity {
    // The speeds that rewind and fast forward step through; playback starts at 1.
    public static final float[] SPEEDS = {0.2f, 0.5f, 1f, 2f, 4f};
    /**
     * Null until the first startPlayback; all key handling waits for it.
     */
    public StreamPlayer player;
    /**
     * Given to the player as its status view, and used to post delayed key work.
     */
    public TextView statusView;
    /**
     * An index into SPEEDS, not a speed: 2 is 1x.
     */
    public int speed = 2;

    /** The video container lay (its first child is the surface) and the status line. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout video = new FrameLayout(this);
        // The id lets onResume find this container to post the start on.
        video.setId(R.id.lay);
        video.addView(new SurfaceView(this), new FrameLayout.LayoutParams(-1, -1));
        root.addView(video, new FrameLayout.LayoutParams(-1, -1));
        statusView = new TextView(this);
        statusView.setVisibility(View.GONE);
        root.addView(statusView, new FrameLayout.LayoutParams(-2, -2));
        setContentView(root);
    }

    /** The player starts once the surface is laid out (MultiTaskRunnable kind 14); a paused one resumes. */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume builds a player; after a pause the same one continues.
        if (player == null) {
            findViewById(R.id.lay).post(new MultiTaskRunnable(this, 14, CameraController.getInstance().loadSettings(this), false));
        } else {
            resumePlayer();
        }
    }

    public void resumePlayer() {
        player.resumePlayback();
    }

    @Override
    protected void onPause() {
        if (player != null) {
            // Paused rather than stopped, so onResume can continue the same playback.
            player.pausePlayback();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.stopPlayer(this);
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the player does not use, and every key before a player exists, go to the base
        // class.
        return onPlayerKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    // A time shift is applied once the keys rest (StreamPlayer.applyTimeShift waits 1.5 s); another
    // recording starts on the same player (ActivityTask kind 23).
    public boolean onPlayerKey(int keyCode) {
        if (player == null) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // LEFT passes -1 and RIGHT passes +1 to the same seek call.
                player.seekForward(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                // Each press posts its own apply, 1.6 s later.
                statusView.postDelayed(player::applyTimeShift, 1600);
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Clamped to 0..4. From index 2, rewind gives 1 (0.5x) and a second rewind gives 0
                // (0.2x); further rewinds stay at 0, and fast forward at 4 (4x) stays at 4.
                speed = Math.max(0, Math.min(SPEEDS.length - 1, speed + (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ? -1 : 1)));
                player.setPlaybackSpeed(SPEEDS[speed]);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                RecordingManager manager = RecordingManager.getInstance();
                // UP moves to the previous entry and DOWN to the next; when the move returns null
                // nothing starts, but the key is still consumed.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP ? manager.previous() : manager.next()) != null) {
                    statusView.post(new ActivityTask(new VideoHolder(this), 23));
                }
                return true;
            default:
                return false;
        }
    }

    public Camera getCamera() {
        // Looks the camera up by SELECTED_CAMERA_NAME, not by the extra that the recordings lists
        // use.
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // Plays the selected recording from its start time: at its own address, else at the replay URI
    // that the recorder gives for its token (DeviceInfo kind 15).
    public void startPlayback(StreamPlayer streamPlayer) {
        // Stored before the entry check, so the keys act on this player even when there is nothing
        // to play.
        player = streamPlayer;
        Camera camera = getCamera();
        RecordingManager manager = RecordingManager.getInstance();
        RecordingEntry entry = manager.getCurrent();
        // With no current entry the player stays created but plays nothing.
        if (entry == null) {
            return;
        }
        DeviceInfo replay = new DeviceInfo(15, false);
        replay.host = this;
        replay.player = streamPlayer;
        replay.camera = camera;
        // The uri field receives the entry's start time.
        replay.uri = entry.startTime;
        // A null or empty URI falls back to resolving one from the token.
        if (entry.uri != null && !entry.uri.isEmpty()) {
            replay.setStreamUri(entry.uri);
            return;
        }
        ResultCallback found = new ResultCallback(manager, this, camera, entry.token, null);
        // The callback is given replay, so a URI that is found goes through the same DeviceInfo as
        // a direct one.
        found.stream = replay;
        manager.resolveRecordingUri(this, camera, entry.token, found);
    }

    // Makes a player on surfaceView whose state the listener hears, then plays on it.
    public void startPlayback(PlaybackListener listener, SurfaceView surfaceView) {
        StreamPlayer streamPlayer = new StreamPlayer(this, listener);
        // The surface and the status view are set before initPlayer.
        streamPlayer.surfaceView = surfaceView;
        streamPlayer.statusView = statusView;
        // Uses the listener's config and the camera's selected profile.
        streamPlayer.initPlayer(listener.config, 0, false, false, true, getCamera().getSelectedProfile());
        startPlayback(streamPlayer);
    }
}
