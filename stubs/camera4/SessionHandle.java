// Stand-in for a CameraX capture session under an invented name: its lock, state and deferrable surfaces.
package camera4;

import java.util.ArrayList;

public final class SessionHandle {
    public final Object lock = new Object();
    public ArrayList surfaces;
    public boolean open;

    public boolean isOpen() {
        return this.open;
    }

    public void log(String message) {
        android.util.Log.d("CaptureSession", message);
    }
}
