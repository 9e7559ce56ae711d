/*
 * The result depends only on PowerManager.isInteractive(): true when the device is not
 * interactive, false when it is or when there is no power service.
 */
package app.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Check of the scroll-view loops: a tick is skipped while the display is off (its timeout ran
 * out), so the cameras neither switch nor refresh unseen.
 */
public final class TimeoutChecker {

    private TimeoutChecker() {
    }

    public static boolean isTimedOut(Context context, long lastCheckTime) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && !power.isInteractive();
    }
}
