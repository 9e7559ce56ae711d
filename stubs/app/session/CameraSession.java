// Stand-in for CameraX Camera2CameraImpl (library internal; the device camera is a HOST): the state its close and reopen steps read.
package app.session;

import java.util.LinkedHashSet;

public class CameraSession {
    public int state;
    public int errorCode;
    public boolean pendingConfigClose;
    public boolean configCloseRunning;
    public final LinkedHashSet openSessions = new LinkedHashSet();
    public StateObserver stateObserver = new StateObserver();

    public static String errorName(int errorCode) {
        return "ERROR_" + errorCode;
    }

    public void debugLog(String message, Throwable error) {
    }

    public void tryOpen(boolean fromScheduledReopen) {
    }

    public void tryForceOpen(boolean fromScheduledReopen) {
    }

    public void finishClose() {
    }
}
