/*
 * Treats owner.handler as an Activity and owner.lock as a Camera, builds the text from code, note
 * and the camera's IP with CameraDefaults.describe, and shows it through MessageUtils.
 */
package futures;

import android.app.Activity;

import app.camera2.Camera;
import app.motion.diff.DiagnosticsLog;

import briravia.MessageUtils;

import discovery.CameraDefaults;

/** Shows on the owner's activity (handler) why refreshing its camera (lock) failed. */
public class RefreshErrorTask implements Runnable {
    public final DiagnosticsLog owner;
    public final int code;
    public final String note;
    public final int kind;

    public RefreshErrorTask(DiagnosticsLog owner, int code, String note, int kind) {
        this.owner = owner;
        this.code = code;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = (Activity) owner.handler;
        Camera camera = (Camera) owner.lock;
        // A null lock still produces a message, with an empty string in place of the IP.
        MessageUtils.showMessage(activity, CameraDefaults.describe(activity, code, note, camera != null ? camera.ip : ""), null);
    }
}
