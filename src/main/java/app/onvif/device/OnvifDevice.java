/*
 * Wraps the ONVIF transport for one camera, applying the stored request option when it is handed
 * out.
 */
package app.onvif.device;

import onvif.OnvifClient;
import onvif.RequestOptions;

/**
 * An ONVIF device to send recording requests to: its address and credentials, through the ONVIF
 * transport.
 */
public final class OnvifDevice {
    public final OnvifClient connection;
    public DeviceOptions options;

    public OnvifDevice(String address, String user, String password) {
        this.connection = new OnvifClient(address, user, password);
    }

    /** The transport, with the camera's request option applied. */
    public OnvifClient connect() {
        // Each call with a request option replaces the transport's options with a new object;
        // without one, the transport's current options stay as they are.
        if (options != null && options.requestOption != null) {
            (connection.options = new RequestOptions()).option = options.requestOption;
        }
        return connection;
    }
}
