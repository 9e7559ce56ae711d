package com.jaldario.ap.dorlador.ui;

import app.player.StreamPlayer;
import h.HostActivity;

/**
 * Phone playback of a camera's recorded event (extra SELECTED_CAMERA_NAME).
 */
public class PlaybackVideoActivity extends HostActivity {
    public StreamPlayer player;

    // Resumes the paused playback.
    public void resumePlayback(StreamPlayer streamPlayer) {
        streamPlayer.resumePlayback();
    }
}
