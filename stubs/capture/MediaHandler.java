// Stand-in for the listener of an ONVIF request's failure (invented name): the device, the HTTP code (-1 for I/O) and the reply text.
package capture;

import onvif.OnvifClient;

public interface MediaHandler {
    void onError(OnvifClient client, int code, String message);
}
