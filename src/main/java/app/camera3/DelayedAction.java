/*
 * Handles the steps of a new camera's phone stream test through an EventRouter whose target is the
 * AddCameraRtspTestActivity. Kind 0 copies the found stream settings into the camera, saves and
 * moves to the details screen. Other kinds re-enable the profile and test again. Each path logs
 * its own failure.
 */
package app.camera3;

import android.content.Intent;

import com.jaldario.ap.dorlador.ui.AddCameraRtspTestActivity;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraProfile;
import app.player.CameraSearchResult;
import discovery.AppComponents;
import discovery.ErrorLogger;
import dorlador.internal.EventRouter;

/**
 * Steps of the phone stream test of a new camera (AddCameraRtspTestActivity): 0 applies the
 * result and opens the camera's details, any other kind runs the test again.
 */
public final class DelayedAction implements Runnable {
    public final EventRouter router;
    public final int kind;

    public DelayedAction(EventRouter router, int kind) {
        this.router = router;
        this.kind = kind;
    }

    @Override
    public void run() {
        AddCameraRtspTestActivity activity = (AddCameraRtspTestActivity) router.target;
        if (kind != 0) {
            try {
                // The profile is re-enabled before runTest, so the new test can use it.
                activity.getCamera().getSelectedProfile().disabled = false;
                activity.runTest();
            } catch (Exception e) {
                ErrorLogger.getInstance().logException("add retry", e);
            }
            return;
        }
        try {
            // Cleared before reading the result, so the screen no longer counts as testing even
            // when the result is null.
            activity.testing = false;
            CameraSearchResult result = activity.cameraTest.getResult();
            // With no result, nothing is saved and the test screen stays open.
            if (result != null) {
                Camera camera = activity.getCamera();
                CameraConfig config = camera.config;
                config.streamUrl = result.streamUrl;
                config.snapshotUrl = result.snapshotUrl;
                // Stored as text, so a port of 554 becomes "554".
                config.port = String.valueOf(result.port);
                config.transport = result.transport;
                CameraProfile profile = camera.getSelectedProfile();
                profile.disabled = false;
                profile.temporary = false;
                // Saved before the details screen starts, so the stored list already holds the new
                // settings.
                AppComponents.getInstance(activity).saveCameras(activity);
                Intent intent = new Intent(activity, CameraDetailsActivity.class);
                intent.putExtra("SELECTED_CAMERA_NAME", camera.name);
                activity.startActivity(intent);
                // Closing the test screen keeps it out of the back stack.
                activity.finish();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("add apply", e);
        }
    }
}
