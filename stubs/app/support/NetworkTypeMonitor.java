// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

public class NetworkTypeMonitor {
    public <R> R getNetworkType() {
        return null;
    }

    public static <R> R getInstance(Object p0) {
        return null;
    }
}
