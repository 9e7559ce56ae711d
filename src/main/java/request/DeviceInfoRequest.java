/*
 * Describes a GetDeviceInformation call to the device service. Type 2 routes it there, the body is
 * a fixed element with no arguments, and the null from wrapEnvelope keeps the default envelope.
 */
package request;

import app.motion.diff.DiagnosticsLog;

/**
 * ONVIF GetDeviceInformation of a camera being added; log carries the add's context (payload),
 * CameraAdder (lock) and probe session (handler).
 */
public final class DeviceInfoRequest implements soap.Request {
    /**
     * Travels with the request so that the reply can find the add's state again.
     */
    public final DiagnosticsLog log;

    public DeviceInfoRequest(DiagnosticsLog log) {
        this.log = log;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String buildBody() {
        return "<GetDeviceInformation xmlns=\"http://www.onvif.org/ver10/device/wsdl\"/>";
    }

    @Override
    public String wrapEnvelope(String header) {
        return null;
    }
}
