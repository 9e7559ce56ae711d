/*
 * Turns engine callbacks into player state events and passes engine errors on to the player's
 * error handling.
 */
package app.player;

import app.engine.StateListener;

/**
 * Listens to the engine and drives the player's state machine; an engine error goes through
 * handlePlaybackError.
 */
public final class MatchItem implements StateListener {
    public final StreamPlayer player;

    public MatchItem(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Engine state 3 becomes the ready event and 2 the buffering event; all other states are
        // ignored.
        if (state == 3) {
            player.setState(StreamState.EVENT_READY);
        } else if (state == 2) {
            player.setState(StreamState.EVENT_BUFFERING);
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        // The error event is always set, even when no callback will hear about the error.
        player.setState(StreamState.EVENT_ERROR);
        if (player.callback != null) {
            StreamPlayer.handlePlaybackError(player, player.streamSource, error);
        }
    }
}
