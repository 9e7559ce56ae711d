/*
 * Adds a bottom-centred row of six buttons over the TV playback screen it extends. Each button
 * sends one key code to onPlayerKey, as a press on the remote would, and the paused player resumes
 * on the main thread.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;

import app.camera3.PlaybackResumeTask;
import app.player.StreamPlayer;

/**
 * Phone playback of a camera's selected recording (extra SELECTED_CAMERA_NAME), as on the TV; a
 * row of buttons stands for the TV's keys.
 */
public class PlaybackVideoActivity extends PlaybackVideoActivityTv {
    // Previous recording, time back, slower, faster, time forward, next recording.
    public static final int[] KEYS = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The labels line up by index with KEYS, and the loop runs over KEYS.length, so labels
        // needs at least as many entries.
        String[] labels = {"|<", "<<", "-", "+", ">>", ">|"};
        LinearLayout keys = new LinearLayout(this);
        for (int i = 0; i < KEYS.length; i++) {
            // Copied into a loop-local variable so that each lambda keeps its own key.
            int key = KEYS[i];
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(v -> onPlayerKey(key));
            keys.addView(button);
        }
        ((FrameLayout) statusView.getParent()).addView(keys, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    // The paused player resumes through UiTask kind 16.
    @Override
    public void resumePlayer() {
        // runOnUiThread runs the task at once when already on the main thread, and otherwise posts
        // it.
        runOnUiThread(new PlaybackResumeTask(this));
    }

    // Resumes the paused playback.
    public void resumePlayback(StreamPlayer streamPlayer) {
        streamPlayer.resumePlayback();
    }
}
