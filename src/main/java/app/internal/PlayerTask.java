/*
 * Kind 2 calls fixUrlPort. Every other kind, not only 3, stops the recording and then refreshes
 * the icon, so the icon shows the stopped state.
 */
package app.internal;

import app.player.StreamPlayer;

/**
 * Delayed player jobs: 2 retries through the remote address and port, 3 stops a timed recording.
 */
public final class PlayerTask implements Runnable {
    public final StreamPlayer player;
    public final int kind;

    public PlayerTask(StreamPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            player.fixUrlPort();
        } else {
            player.stopRecording();
            player.updateRecordingIcon();
        }
    }
}
