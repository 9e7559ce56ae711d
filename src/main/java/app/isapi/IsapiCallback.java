/*
 * The two default methods forward MessageListener calls with their client, result, code and
 * message unchanged, so an implementer only writes onEvent and onMessage. Overriding a default
 * method bypasses its forwarding.
 */
package app.isapi;

import app.camera.CameraManager;
import onvif.OnvifClient;

/**
 * The ONVIF request listener under the names RecordingController implements; they hand on to
 * messaging.MessageListener's calls.
 */
public interface IsapiCallback extends messaging.MessageListener {

    void onEvent(OnvifClient client, CameraManager result);

    void onMessage(OnvifClient client, int code, String message);

    @Override
    default void onBatchComplete(OnvifClient client, CameraManager result) {
        onEvent(client, result);
    }

    @Override
    default void onOnvifError(OnvifClient client, int code, String message) {
        onMessage(client, code, message);
    }
}
