/*
 * A Runnable that only delegates: run() wraps this holder, with its activity and view, in a new
 * UiTask of kind 1 and runs it at once.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.camera3.UiTask;

/** Opens the drop-down of a brand or model field (UiTask kind 1). */
public final class DropdownHolder implements Runnable {
    public final Activity activity;
    public final View view;

    public DropdownHolder(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        new UiTask(this, 1).run();
    }
}
