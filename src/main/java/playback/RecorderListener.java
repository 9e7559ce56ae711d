/*
 * Bridges recording changes to the UI thread: the icon update is posted there, and is skipped when
 * the player has no activity.
 */
package playback;

import android.app.Activity;

import app.player.StreamPlayer;

/**
 * Updates the player's record icon when recording starts or stops.
 */
public final class RecorderListener {
    public final StreamPlayer player;

    public RecorderListener(StreamPlayer player) {
        this.player = player;
    }

    public void onRecordingChanged() {
        Activity activity = player.activity;
        if (activity != null) {
            activity.runOnUiThread(player::updateRecordingIcon);
        }
    }
}
