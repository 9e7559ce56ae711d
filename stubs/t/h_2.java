// Stand-in for CameraX's handler-backed executor (library internal).
package t;

import android.os.Handler;

public class h_2 {
    public final Handler handler;

    public h_2(Handler handler) {
        this.handler = handler;
    }
}
