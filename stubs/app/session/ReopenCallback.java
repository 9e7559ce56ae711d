// Stand-in for CameraX Camera2CameraImpl.StateCallback (library internal).
package app.session;

public class ReopenCallback {
    public CameraSession session;
    public boolean forced;

    public boolean isForced() {
        return forced;
    }
}
