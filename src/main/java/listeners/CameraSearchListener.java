/*
 * Routes the controller's add callbacks to this listener's own names; both default methods pass
 * every argument through unchanged, so an implementer needs only onCameraFound and onError.
 */
package listeners;

import app.camera2.Camera;

/**
 * The add-camera result listener under the names G_2 implements it: a camera that CameraAdder
 * probed and stored arrives in onCameraFound, a failure in onError.
 */
public interface CameraSearchListener extends discovery.CameraController {
    void onCameraFound(Camera camera);

    void onError(int code, Camera camera, String message);

    @Override
    default void onCameraAdded(Camera camera) {
        onCameraFound(camera);
    }

    @Override
    default void onAddFailed(int code, Camera camera, String message) {
        onError(code, camera, message);
    }
}
