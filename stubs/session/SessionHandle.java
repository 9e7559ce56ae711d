// Stand-in for CameraX SynchronizedCaptureSession (library internal).
package session;

public class SessionHandle {
    public SessionRepository repository;
    public SessionTracker tracker = new SessionTracker();
    public boolean aborted;

    public void abort() {
        aborted = true;
    }

    public void release() {
    }
}
