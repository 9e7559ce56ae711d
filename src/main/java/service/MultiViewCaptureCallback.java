/*
 * Finishes a PixelCopy of a player's picture. On success, the player's snapshot goes to
 * MotionDetectService.detectWithAi together with the camera, the multi-view flag, the callback and
 * the timer. Any other result code ends the request at once with a null result.
 */
package service;

import android.app.Activity;
import android.view.PixelCopy;

import app.camera2.Camera;
import app.motion.diff.ResultCallback;
import app.player.StreamPlayer;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import timing.OpTimer;

/**
 * When the copy of a player's picture is done, runs the AI detection on it; a failed copy gives
 * the callback no result.
 */
public final class MultiViewCaptureCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Activity activity;
    public final Camera camera;
    public final StreamPlayer player;
    public final boolean multiView;
    public final ResultCallback callback;
    public final OpTimer timer;

    public MultiViewCaptureCallback(Activity activity, Camera camera, StreamPlayer player, boolean multiView, ResultCallback callback, OpTimer timer) {
        this.activity = activity;
        this.camera = camera;
        this.player = player;
        this.multiView = multiView;
        this.callback = callback;
        this.timer = timer;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        // Only PixelCopy.SUCCESS means the copy completed; other codes, such as a timeout or a
        // source with no data, send the flow to the null branch.
        if (result == PixelCopy.SUCCESS) {
            MotionDetectService.detectWithAi(activity, camera, player.snapshot, multiView, callback, timer);
        } else {
            // The callback is called on both paths, with null marking a failed copy.
            callback.onResult(null);
        }
    }
}
