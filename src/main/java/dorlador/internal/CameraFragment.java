/*
 * Base for the camera steps. getCamera finds the camera in the app's store by the
 * SELECTED_CAMERA_NAME argument on every call. refreshCamera starts a new CameraAdder probe of
 * that camera's host with its saved name and credentials, passing this fragment into the log
 * object of kind 20.
 */
package dorlador.internal;

import androidx.leanback.app.C_2;

import app.camera2.Camera;
import app.motion.diff.DiagnosticsLog;
import discovery.AppComponents;
import discovery.CameraAdder;

/**
 * A TV step that shows the camera named by argument SELECTED_CAMERA_NAME; camera refresh errors
 * are reported on its activity.
 */
public class CameraFragment extends C_2 {

    public Camera getCamera() {
        return AppComponents.get(getActivity()).getCameraStore().findByName(getArguments().getString("SELECTED_CAMERA_NAME"));
    }

    /**
     * Probes the camera again at its address; the answer (DiagnosticsLog kind 20) updates its
     * device info and profiles and reports here.
     */
    public void refreshCamera() {
        Camera camera = getCamera();
        new CameraAdder(new DiagnosticsLog(AppComponents.get(getActivity()), 20, camera, this))
                .probe(getActivity().getApplicationContext(), camera.name, camera.getHost(), camera.user, camera.password);
    }
}
