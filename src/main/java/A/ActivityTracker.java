/*
 * Keeps one shared record of the screen most recently resumed; both updates lock on the shared
 * instance, so they never interleave.
 */
package A;

import android.app.Activity;

/**
 * Knows which of the app's screens is in front, if any.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public Activity resumed;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void activityResumed(Activity activity) {
        resumed = activity;
    }

    public synchronized void activityPaused(Activity activity) {
        // A pause from any screen other than the recorded one leaves the record as it is.
        if (resumed == activity) {
            resumed = null;
        }
    }
}
