// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): the SDK level.
package b1;

import android.os.Build;

public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
