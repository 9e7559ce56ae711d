/*
 * Maps the CameraController callbacks onto other method names. Each default forwards its arguments
 * unchanged, so an implementer writes only onEventReceived and showMessage.
 */
package services;

import app.camera2.Camera;

/**
 * The add-camera result listener under the names core.CameraController implements it: a camera
 * that CameraAdder stored arrives in onEventReceived, a failed add in showMessage.
 */
public interface CameraEventListener extends discovery.CameraController {
    void onEventReceived(Camera camera);

    void showMessage(int code, Camera camera, String message);

    @Override
    default void onCameraAdded(Camera camera) {
        onEventReceived(camera);
    }

    @Override
    default void onAddFailed(int code, Camera camera, String message) {
        showMessage(code, camera, message);
    }
}
