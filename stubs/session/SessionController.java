// Stand-in for CameraX CaptureSession (library internal): lock, state and reopen.
package session;

public class SessionController {
    public final Object lock = new Object();
    public int state;
    public SessionHandle session;

    public void reopen() {
    }
}
