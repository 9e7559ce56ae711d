// Stand-in for an ONVIF request listener (invented name): a device message and a finished batch.
package socket;

import app.camera.CameraManager;

import onvif.OnvifClient;

public interface MessageListener {
    void onMessageReceived(OnvifClient client, int code, String message);

    void onStateChanged(OnvifClient client, CameraManager result);
}
