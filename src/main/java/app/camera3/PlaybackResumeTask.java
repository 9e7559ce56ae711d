/*
 * Wraps the player resume as a Runnable by handing itself to a UiTask of kind 16 and running that
 * task at once on the calling thread.
 */
package app.camera3;

import com.jaldario.ap.dorlador.ui.PlaybackVideoActivity;

/** Resumes the recording player (UiTask kind 16). */
public final class PlaybackResumeTask implements Runnable {
    public final PlaybackVideoActivity activity;

    public PlaybackResumeTask(PlaybackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UiTask(this, 16).run();
    }
}
