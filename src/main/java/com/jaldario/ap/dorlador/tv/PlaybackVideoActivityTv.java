package com.jaldario.ap.dorlador.tv;

import android.view.SurfaceView;

import app.camera2.Camera;
import app.player.StreamPlayer;
import discovery.AppComponents;
import dorlador.internal.PlaybackListener;
import h.HostActivity;

/**
 * TV player of the recordings of the camera named by extra SELECTED_CAMERA_NAME.
 */
public class PlaybackVideoActivityTv extends HostActivity {
    public StreamPlayer player;

    public Camera getCamera() {
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // Plays the camera's stream on the player.
    public void startPlayback(StreamPlayer streamPlayer) {
        player = streamPlayer;
        Camera camera = getCamera();
        streamPlayer.playStream(camera, camera.getSelectedProfile().streamUri, null);
    }

    // Makes a player on surfaceView whose state the listener hears, then plays on it.
    public void startPlayback(PlaybackListener listener, SurfaceView surfaceView) {
        StreamPlayer streamPlayer = new StreamPlayer(this, listener);
        streamPlayer.surfaceView = surfaceView;
        streamPlayer.initPlayer(listener.config, 0, false, false, true, getCamera().getSelectedProfile());
        startPlayback(streamPlayer);
    }
}
