// Stand-in for CameraX CaptureSessionRepository (library internal).
package session;

import java.util.LinkedHashSet;

public class SessionRepository {
    public final Object lock = new Object();
    public final LinkedHashSet sessions = new LinkedHashSet();

    public void onClosed(SessionHandle handle) {
    }
}
