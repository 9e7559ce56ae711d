// Stand-in for CameraX SynchronizedCaptureSession.StateCallback (library internal).
package app.session;

public interface SessionListener {
    void onSessionClosed(SessionListener session);
}
