// Stand-in for CameraX's session close tracker (library internal).
package session;

public class SessionTracker {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
