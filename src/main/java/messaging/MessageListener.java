/*
 * Both callbacks receive the client that sent the request, so one listener can serve several
 * devices and tell them apart.
 */
package messaging;

import app.camera.CameraManager;
import onvif.OnvifClient;

/**
 * Callbacks of an ONVIF probe: a batch of requests finished, or a request failed with its HTTP
 * status and message.
 */
public interface MessageListener {
    void onBatchComplete(OnvifClient client, CameraManager completionListener);

    void onOnvifError(OnvifClient client, int statusCode, String message);
}
