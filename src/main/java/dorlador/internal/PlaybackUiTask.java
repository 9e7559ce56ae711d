/*
 * A Runnable that sets FLAG_KEEP_SCREEN_ON on the playback activity's window; run does not read
 * kind, so every instance does the same.
 */
package dorlador.internal;

import android.view.WindowManager;

import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;

/** Kind 1, run once the recordings player started: the screen stays on while the video shows. */
public final class PlaybackUiTask implements Runnable {
    public final PlaybackVideoActivityTv activity;
    public final int kind;

    public PlaybackUiTask(PlaybackVideoActivityTv activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The flag is only added here, never cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
