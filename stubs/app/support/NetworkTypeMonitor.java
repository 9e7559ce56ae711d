// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

import android.content.Context;

/** The current network type (Media3 NetworkTypeObserver); 0 is unknown. */
public class NetworkTypeMonitor {
    private static NetworkTypeMonitor instance;

    public static synchronized NetworkTypeMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkTypeMonitor();
        }
        return instance;
    }

    public int getNetworkType() {
        return 0;
    }
}
