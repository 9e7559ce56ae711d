/*
 * Runs one of two follow-ups for the generic camera test screen, chosen by the action code given
 * at construction. APPLY_RESULT (0) reads the finished test's result and copies its stream URL,
 * snapshot URL, port and transport into the selected camera's config. It then clears the profile's
 * disabled and temporary flags, saves all cameras and opens the settings screen for that camera.
 * Any other code re-enables the selected profile and reruns the test. Both paths cast
 * activityRef.target to AddGenericCameraTestActivityTv, so the dispatcher must hold that activity.
 */
package dorlador.internal;

import android.content.Intent;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraProfile;
import discovery.AppComponents;
import discovery.ErrorLogger;
import app.player.CameraSearchResult;
import com.jaldario.ap.dorlador.tv.AddGenericCameraTestActivityTv;
import com.jaldario.ap.dorlador.tv.CameraSettingsActivityTv;

public final class ActivityTaskRunnable implements Runnable {

    public final int action;
    public final CallbackDispatcher activityRef;

    static final int APPLY_RESULT = 0;

    public ActivityTaskRunnable(CallbackDispatcher activityRef, int action) {
        this.action = action;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {

        // Any code other than 0 takes the retry path, not only 1.
        switch (action) {

            case APPLY_RESULT:
                applyTestResult();
                break;
            default:
                retryTest();
                break;
        }
    }

    private void retryTest() {

        try {

            AddGenericCameraTestActivityTv activity = (AddGenericCameraTestActivityTv) this.activityRef.target;
            activity.retrying = true;
            // The profile is re-enabled before runTest, so the rerun starts with the selected
            // profile enabled.
            activity.getCamera().getSelectedProfile().disabled = false;
            ((AddGenericCameraTestActivityTv) this.activityRef.target).runTest();

        } catch (Exception e) {

            ErrorLogger.getInstance().logException("add retry", e);
        }
    }

    private void applyTestResult() {

        AddGenericCameraTestActivityTv activity = (AddGenericCameraTestActivityTv) this.activityRef.target;

        try {

            // testFinished is set even when the result is null; in that case nothing is copied or
            // saved and the activity stays open.
            activity.testFinished = true;
            CameraSearchResult result = activity.cameraTest.getResult();

            if (result != null) {

                Camera camera = activity.getCamera();
                CameraConfig config = camera.config;
                config.streamUrl = result.streamUrl;
                config.snapshotUrl = result.snapshotUrl;
                // The numeric port is stored as text, e.g. 554 becomes "554".
                config.port = String.valueOf(result.port);
                config.transport = result.transport;

                CameraProfile profile = camera.getSelectedProfile();
                profile.disabled = false;
                profile.temporary = false;

                AppComponents.getInstance(activity).saveCameras(activity);

                Intent intent = new Intent(activity, CameraSettingsActivityTv.class);
                // The camera is passed by name under SELECTED_CAMERA_NAME, after the camera list
                // has been saved.
                intent.putExtra("SELECTED_CAMERA_NAME", camera.name);
                activity.startActivity(intent);
                activity.finish();
            }

        } catch (Exception e) {
            // failures are ignored
        }
    }

}
