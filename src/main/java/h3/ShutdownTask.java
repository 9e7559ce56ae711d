package h3;

import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;

/**
 * Kind 1, run on a thread when the phone camera screen stops: ends its LAN announcements.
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
            activity.networkAnnouncer = null;
        }
    }
}
