/*
 * One class serves all five states, and kind picks how each acts; the player holds the shared
 * instances (playingState, waitingState, errorState, retryState) that next() hands back. enter()
 * applies a state's side effects to the player, and next() maps an event to the following state.
 * Poll events drive the timeouts and the retries, because a non-poll event returns before those
 * checks run.
 */
package app.player;

import android.view.SurfaceView;

import app.common.DelayedAction;

/**
 * The states of a playing stream: starting, playing, waiting (buffering), error and retry.
 * Events: 1 poll, 2 ready, 3 buffering, 4 error.
 */
public final class StreamState extends PlayerState {
    public static final int START = 0;
    public static final int PLAYING = 1;
    public static final int WAITING = 2;
    public static final int ERROR = 3;
    public static final int RETRY = 4;

    public static final int EVENT_POLL = 1;
    public static final int EVENT_READY = 2;
    public static final int EVENT_BUFFERING = 3;
    public static final int EVENT_ERROR = 4;

    /** A start or a stall that lasts longer than this is an error. */
    public static final long STALL_TIMEOUT_MS = 20000L;

    public final StreamPlayer player;
    public final int kind;

    public StreamState(StreamPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void enter() {
        switch (kind) {
            case PLAYING:
                // Reaching PLAYING resets the retry budget, so a later failure gets the full
                // number of scheduled restarts again.
                player.retryCount = 0;
                player.loadFailed = false;
                player.setStatusText("");
                StreamPlayer.updateVideoDetails(player);
                break;
            case WAITING:
                if (player.activity != null) {
                    player.setStatusText(player.activity.getString(2131886281));
                }
                break;
            case ERROR:
                player.loadFailed = true;
                break;
            case RETRY:
                // restarts the stream after a delay that grows with the configured attempts
                player.retryCount++;
                player.showRetryCount();
                SurfaceView view = player.getSurfaceView();
                if (view != null) {
                    // The delay is 1000 ms plus 400 ms for each configured attempt; with
                    // retryAttempts 3 it is 1000 + 1200 = 2200 ms. Without a surface view nothing
                    // is posted.
                    view.postDelayed(new DelayedAction(4, player, true), 1000 + player.retryAttempts * 400L);
                }
                break;
            default:
                player.loadFailed = false;
                break;
        }
    }

    @Override
    public PlayerState next(int event) {
        switch (event) {
            case EVENT_READY:
                return player.playingState;
            case EVENT_ERROR:
                // An error met while in RETRY keeps RETRY; every other state moves to the shared
                // error state.
                return kind == RETRY ? this : player.errorState;
            case EVENT_BUFFERING:
                // Buffering only takes PLAYING to WAITING; in any other state it is ignored.
                return kind == PLAYING ? player.waitingState : this;
            default:
                break;
        }
        // START or WAITING that was entered more than 20000 ms ago becomes an error: a poll 21 s
        // after entering gives errorState, one 19 s after returns this.
        if ((kind == START || kind == WAITING) && System.currentTimeMillis() - enteredAt > STALL_TIMEOUT_MS) {
            return player.errorState;
        }
        // With scheduleRestartRetriesMax 3: counts 0, 1 and 2 pass the check, and each RETRY entry
        // raises the count, so after three restarts the count is 3 and the state stays in ERROR.
        if (kind == ERROR && player.streamConfig != null && player.streamConfig.scheduleRestart
                && player.retryCount < player.streamConfig.scheduleRestartRetriesMax) {
            return player.retryState;
        }
        return this;
    }
}
