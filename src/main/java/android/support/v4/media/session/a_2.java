package android.support.v4.media.session;

import android.app.Activity;
import android.view.View;

/**
 * R8-merged static helpers.
 */
public final class a_2 {
    /** After setContentView: keeps the screen's content clear of the system bars. */
    public static void d(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }
    }
}
