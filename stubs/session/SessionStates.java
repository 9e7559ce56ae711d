// Stand-in for CameraX CaptureSession.State helpers (library internal).
package session;

public final class SessionStates {
    private SessionStates() {
    }

    public static int stateOf(int state) {
        return state;
    }

    public static String nameOf(int state) {
        return "STATE_" + state;
    }
}
