/*
 * run replays the player's last stream with the saved source, URL and clock time. It does so only
 * while the player still has an activity and a current URL, so a player torn down before the delay
 * ends is left alone.
 */
package app.common;

import app.player.StreamPlayer;

/**
 * A delayed player action: kind 4 restarts the current stream.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final StreamPlayer player;
    public final boolean flag;

    public DelayedAction(int kind, StreamPlayer player, boolean flag) {
        this.kind = kind;
        this.player = player;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (player.activity != null && player.currentUrl != null) {
            player.playStream(player.streamSource, player.currentUrl, player.clockTime);
        }
    }
}
