/*
 * Runnable for the UI thread that reveals the progress view and sets its value; the cast limits it
 * to the download screen and throws ClassCastException for any other activity.
 */
package progress;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;

/**
 * Shows the download progress (percent) on the phone recordings screen (kind 2).
 */
public final class ProgressRunnable implements Runnable {
    public final Activity activity;
    public final int progress;
    public final int kind;

    public ProgressRunnable(Activity activity, int progress, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = ((PlaybackDownloadActivity) activity).progressView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // A view of any other type is only made visible; ProgressBar clamps values outside its
            // range.
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setProgress(progress);
            }
        }
    }
}
