/*
 * Binds each request to its target device, then sends it as SOAP through the device's transport.
 */
package app.onvif.client;

import app.handlers.ResponseHandler;
import app.onvif.BrandCatalog;
import app.onvif.device.OnvifDevice;
import onvif.DateRangeRequest;
import onvif.TokenRequest;
import request.RequestData;

/**
 * Sends the recording requests to a device through the SOAP sender; handler dispatches them too.
 */
public final class OnvifClient {
    /**
     * The sender that performs every request.
     */
    public final BrandCatalog sender = new BrandCatalog(7, false);
    public final Object handler = new ResponseHandler(this);

    public void send(OnvifDevice device, RequestData request) {
        // Only these two request types carry a device; any other request is sent unchanged.
        if (request instanceof DateRangeRequest) {
            ((DateRangeRequest) request).device = device;
        } else if (request instanceof TokenRequest) {
            ((TokenRequest) request).device = device;
        }
        sender.sendSoapRequest(device.connect(), request);
    }
}
