/*
 * Tears down two pieces of the phone camera screen's state, each only if it is present.
 */
package h3;

import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;

/**
 * Kind 1, run on a thread when the phone camera screen stops: ends its LAN announcements and the
 * recording that a motion event started, whose timed end the stop dropped.
 */
public final class ShutdownTask implements Runnable {
    public final OnDeviceCameraActivity activity;
    public final int kind;

    public ShutdownTask(OnDeviceCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.networkAnnouncer != null) {
            activity.networkAnnouncer.stop();
            // Cleared so a second run does not stop the announcer again.
            activity.networkAnnouncer = null;
        }
        // A non-null recordingEnd marks a recording that a motion event started (see
        // MotionReceiver). An auto recording leaves it null and keeps running.
        if (activity.recordingEnd != null && activity.rtspServer != null) {
            // Cleared before switching off, so nothing treats the recording as motion-started any
            // longer.
            activity.recordingEnd = null;
            activity.rtspServer.switchRecording(false, null, null, "rec_e");
        }
    }
}
