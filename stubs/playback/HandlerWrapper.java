// Stand-in for media3's HandlerWrapper under an invented name: holds the handler.
package playback;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }
}
