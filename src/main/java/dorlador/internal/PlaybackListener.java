/*
 * Turns one camera's player callbacks into log entries and user feedback. An error is logged with
 * its code and throwable, then shown as a long toast unless the activity is finishing. Reconnects
 * and setup completion are logged under the camera's name. For kind 1 only, setup completion also
 * posts an ActivityTask of kind 20 for owner onto the surface view's queue.
 */
package dorlador.internal;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.Toast;

import app.async.ActivityTask;
import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.player.PlayerCallback;
import discovery.ErrorLogger;

/**
 * Hears a TV player's state (kind 0: the recordings player; the live view's StreamListener; kind 1:
 * a multi-view tile, whose end of setup starts the next tile, ActivityTask kind 20 on owner):
 * errors are logged and shown, reconnects and the end of setup are logged.
 */
public class PlaybackListener implements PlayerCallback {
    public final Activity activity;
    public final Object owner;
    public final CameraConfig2 config;
    public final SurfaceView surfaceView;
    public final Camera camera;
    public final int kind;

    public PlaybackListener(Activity activity, Object owner, CameraConfig2 config, SurfaceView surfaceView, Camera camera, int kind) {
        this.activity = activity;
        this.owner = owner;
        this.config = config;
        this.surfaceView = surfaceView;
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public void onError(int code, String message, Throwable e) {
        ErrorLogger.getInstance().logThrowable("tvplerr " + code, e, false);
        // The toast is skipped once the activity is finishing, but the error is still logged
        // above.
        if (!activity.isFinishing()) {
            // With a null message the numeric code is shown instead, so code 404 appears as "404".
            Toast.makeText(activity, message == null ? String.valueOf(code) : message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReconnect() {
        ErrorLogger.getInstance().logMessage("tvplreconnect " + camera.name, false);
    }

    @Override
    public void onSetupComplete() {
        ErrorLogger.getInstance().logMessage("tvplready " + camera.name, false);
        if (kind == 1) {
            // Posting to the view runs the next step on the UI thread after this callback returns,
            // not inside it.
            surfaceView.post(new ActivityTask(owner, 20));
        }
    }
}
