package request;

import discovery.ServicesCallback;

/**
 * ONVIF GetServices: the first step of an ONVIF add; the reply's service addresses go to the
 * callback.
 */
public final class ServicesRequest implements soap.Request {
    /**
     * Receives the service addresses taken from the reply.
     */
    public final ServicesCallback callback;

    public ServicesRequest(ServicesCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String buildBody() {
        // IncludeCapability is false, so the call asks for the service list without capability
        // details.
        return "<GetServices xmlns=\"http://www.onvif.org/ver10/device/wsdl\"><IncludeCapability>false</IncludeCapability></GetServices>";
    }

    @Override
    public String wrapEnvelope(String header) {
        return null;
    }
}
