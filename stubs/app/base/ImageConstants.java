// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the user agent helper.
package app.base;

import android.content.Context;
import android.os.Build;

public final class ImageConstants {

    public static String userAgent(Context context) {
        // Unlike media3's Util.getUserAgent, this adds no app name, app version or library tag.
        return context.getPackageName() + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
