/*
 * Shows an error message on the given activity, built from the failure code, the message text and
 * the camera's host. Any failure while showing it is logged instead of thrown.
 */
package androidx.fragment.app;

import app.camera2.Camera;
import briravia.MessageUtils;
import discovery.CameraDefaults;
import discovery.ErrorLogger;

/**
 * R8-merged Runnable. The failed probe of the TV HTTP add step (G_2 kind 3): shows what went
 * wrong, with the camera's address, on the step's activity.
 */
public final class t0_2 implements Runnable {
    public final Object owner;
    public final int code;
    public final String message;
    public final FragmentActivity activity;
    public final Camera camera;
    // As the gallery item holder (MultiTaskRunnable kind 8): cache key (d), bitmap cache (i), image view (f).
    public Object d;
    public Object i;
    public Object f;

    public t0_2(Object owner, int code, String message, FragmentActivity activity, Camera camera) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void run() {
        try {
            // Without a camera the address part is an empty string rather than null.
            String address = camera != null ? camera.getHost() : "";
            MessageUtils.showMessage(activity, CameraDefaults.describeError(activity, code, message, address), null);
        } catch (Exception e) {
            // Logged and not rethrown, so a failure here never escapes run().
            ErrorLogger.getInstance().logThrowable("httpadd error", e, true);
        }
    }
}
