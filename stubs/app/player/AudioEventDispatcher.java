// Stand-in for media3's audio renderer event dispatcher (a renderer host, not rebuilt).
package app.player;

import android.os.Handler;

public final class AudioEventDispatcher {
    public Handler handler;
    public Object listener;
}
