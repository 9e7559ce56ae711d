/*
 * Holds the screen that a recordings search reports to.
 */
package app.camera3;

import android.app.Activity;

/**
 * The screen that a recordings search reports to.
 */
public class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
