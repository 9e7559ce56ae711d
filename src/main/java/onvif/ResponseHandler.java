/*
 * Declares the callback that consumes a reply from an ONVIF client.
 */
package onvif;

import app.camera.CameraManager;

public interface ResponseHandler {
    void process(OnvifClient client, CameraManager cameraManager);
}
