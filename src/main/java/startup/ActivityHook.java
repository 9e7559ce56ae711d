/*
 * Turns off the window title. Android requires window features to be requested before content is
 * added, or requestWindowFeature throws.
 */
package startup;

import android.app.Activity;
import android.view.Window;

/**
 * Runs before super.onCreate of a screen: the screens draw their own toolbar or full-screen
 * video, so the window's own title bar is turned off.
 */
public final class ActivityHook {
    public static void install(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
