// Stand-in for CameraX's main-thread handler helper (library internal, invented name).
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class StringUtils {
    private StringUtils() {
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
