package services;

import app.camera2.Camera;

/**
 * The add-camera result listener under the name core.CameraController implements it: a camera
 * that CameraAdder stored arrives in onEventReceived; a failed add is only logged by CameraAdder.
 */
public interface CameraEventListener extends discovery.CameraController {
    void onEventReceived(Camera camera);

    @Override
    default void onCameraAdded(Camera camera) {
        onEventReceived(camera);
    }

    @Override
    default void onAddFailed(int code, Camera camera, String message) {
    }
}
