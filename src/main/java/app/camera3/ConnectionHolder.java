/*
 * Holds a screen for PTZ calls; context is the same object as activity.
 */
package app.camera3;

import android.app.Activity;
import android.content.Context;

/**
 * The screen that a PTZ call reports its messages to.
 */
public class ConnectionHolder {
    public final Activity activity;
    public final Context context;

    public ConnectionHolder(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
