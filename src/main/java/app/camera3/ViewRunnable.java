/*
 * run toggles one view's visibility. Kind 0 sets GONE, so the view also gives up its layout space,
 * and every other kind sets VISIBLE. A null view makes run do nothing.
 */
package app.camera3;

import android.app.Activity;
import android.view.View;

/**
 * Shows a view of a screen again (kind 1), for example the add form after a failed add; kind 0
 * hides it while the add runs.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final Activity activity;
    public final int kind;

    public ViewRunnable(View view, Activity activity, int kind) {
        this.view = view;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view != null) {
            view.setVisibility(kind == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
