/*
 * run blocks on the network while downloadSnapshot fetches the selected profile's snapshot URI,
 * and the download is timed under a label that carries the camera name. The bitmap is then posted
 * to the UI thread; if anything fails, nothing is posted and the image view keeps what it showed.
 */
package app.isapi;

import android.app.Activity;
import android.graphics.Bitmap;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.motion.diff.MotionResultHandler;
import app.recording.RecordingController;
import app.ui.tasks.MultiTaskRunnable;
import discovery.ErrorLogger;

/**
 * Downloads a camera's snapshot off the UI thread and hands it to the holder's image view
 * (MultiTaskRunnable kind 8 on the UI thread).
 */
public final class SnapshotLoader implements Runnable {
    public final Activity activity;
    public final Camera camera;
    public final RecordingController holder;

    public SnapshotLoader(Activity activity, Camera camera, RecordingController holder) {
        this.activity = activity;
        this.camera = camera;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            CameraProfile profile = camera.getSelectedProfile();
            // getSelectedProfile can return null, as isSupported's check shows; the resulting
            // exception is caught below like any download failure.
            Bitmap bitmap = MotionResultHandler.downloadSnapshot(camera, profile.snapshotUri, new timing.OpTimer("snapshot " + camera.name));
            // Views may only be touched on the UI thread, so the bitmap is handed over there,
            // passed on as is even if it is null.
            activity.runOnUiThread(new MultiTaskRunnable(this, 8, bitmap, (Object) null));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("snapload", e, false);
        }
    }
}
