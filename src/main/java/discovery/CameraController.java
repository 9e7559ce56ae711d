/*
 * Callback pair for adding a camera: success passes the camera, and failure passes a code, the
 * camera and a message. reportResult only forwards to onAddFailed.
 */
package discovery;

import app.camera2.Camera;

/**
 * Receives the result of adding a camera (CameraAdder and the ONVIF probe chain).
 */
public interface CameraController {
    void onCameraAdded(Camera camera);

    void onAddFailed(int code, Camera camera, String message);

    /** A failed probe, reported with its HTTP status or 0. */
    default void reportResult(int code, Camera camera, String message) {
        onAddFailed(code, camera, message);
    }
}
