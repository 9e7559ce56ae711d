/*
 * A Runnable that only delegates: run() wraps this task, which carries the controller, in a new
 * UiTask of kind 20 and runs it at once on the calling thread.
 */
package app.player;

import app.camera3.UiTask;

/** Restarts the player from the start of its stream (UiTask kind 20). */
public final class PlayerRestartTask implements Runnable {
    public final rtsp.PlayerController controller;

    public PlayerRestartTask(rtsp.PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        new UiTask(this, 20).run();
    }
}
