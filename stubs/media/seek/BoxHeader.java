// Stand-in for Media3's Loader.LoadErrorAction (library internal, invented name): retry or not, and after how long.
package media.seek;

public class BoxHeader {
    public final int type;
    public final long retryDelayMillis;

    public BoxHeader(int type, long retryDelayMillis) {
        this.type = type;
        this.retryDelayMillis = retryDelayMillis;
    }

    public boolean isRetry() {
        return type == 0 || type == 1;
    }
}
