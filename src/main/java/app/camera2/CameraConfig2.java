/*
 * Holds the viewer's app-wide settings as public fields with their defaults, plus per-run playback
 * state that callers set on a private copy. copy makes that copy through Object.clone, which
 * copies every field's value. Since all fields are primitives or Strings, changes to the copy
 * never reach the original.
 */
package app.camera2;

/**
 * The viewer's global settings. core.CameraController.loadSettings fills them from the
 * "configuration.*" preferences and saveSettings writes them back.
 */
public class CameraConfig2 implements Cloneable {

    public boolean autostartBoot;
    public boolean autostartMultiview;
    public boolean scrollView;
    public boolean scrollViewPreload;
    /**
     * Time between views when scrolling, 40 by default.
     */
    public int scrollSwitchTimeSec = 40;
    public boolean eventMonitorPanel;
    public boolean freezeRestart = true;
    public boolean freezeWarn;
    public boolean scheduleRestart = true;
    /**
     * The restart defaults are 1 for lostRestartMin, 30 for scheduleRestartMin, 20 for
     * freezeRestartSec and 3 for the retries, with units following the field names.
     */
    public int lostRestartMin = 1;
    public int scheduleRestartMin = 30;
    public int freezeRestartSec = 20;
    public int scheduleRestartRetriesMax = 3;
    public boolean freezeClear;
    public boolean debugMessages;
    public int snapshotsSizeLimit = 100;
    public String dropboxAccessToken = "";
    public String dropboxRefreshToken = "";
    /**
     * 0 until a token expiry is stored.
     */
    public long dropboxTokenExpiry;
    public boolean renderOpenGl = true;
    public boolean xnnpack = true;
    public boolean silentMode;

    // The TV settings screen's options, stored under "configuration.*" keys of their own.
    public boolean optionA;
    public boolean optionB;
    public boolean extraFlag;
    public boolean simpleMode;
    public boolean advancedMode;
    public boolean autoFocus;
    public boolean stabilize;
    public boolean useGpu;
    public boolean debugOverlay;
    public int bufferSize = 5;
    public int frameCount = 5;
    public int sampleRate = 1;
    public int timeoutSeconds;
    public int threadCount;

    // Held in memory only; nothing sets them, so their defaults apply.
    public boolean tabletMode;
    public boolean useRenderer;
    public boolean forceGl;
    public boolean paused;
    public boolean detectionEnabled = true;

    // State of one playback run, set on a copy.
    public boolean started;
    public boolean connected;
    public boolean failed;
    public int errorCount;
    public int retries;
    public boolean previewEnabled;
    public boolean audioEnabled;
    public int streamIndex;

    // A copy that the caller may change without touching the cached settings.
    public CameraConfig2 copy() {
        try {
            return (CameraConfig2) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so clone does not throw here; the AssertionError
            // only marks this branch as impossible.
            throw new AssertionError(e);
        }
    }
}
