/*
 * Renames the callbacks of messaging.MessageListener: onBatchComplete forwards to onStateChanged
 * and onOnvifError to onMessageReceived, with the same arguments. Implementers therefore write
 * only the two new methods.
 */
package socket;

import app.camera.CameraManager;

import onvif.OnvifClient;

/** The ONVIF request listener under the names core.CameraController implements; they hand on to
 * messaging.MessageListener's calls. */
public interface MessageListener extends messaging.MessageListener {
    void onMessageReceived(OnvifClient client, int code, String message);

    void onStateChanged(OnvifClient client, CameraManager result);

    @Override
    default void onBatchComplete(OnvifClient client, CameraManager result) {
        onStateChanged(client, result);
    }

    @Override
    default void onOnvifError(OnvifClient client, int code, String message) {
        onMessageReceived(client, code, message);
    }
}
