/*
 * Supplies its own envelope, declaring the tptz prefix the body uses; type 11 sends it to the PTZ
 * service address. The profile token is inserted unescaped, so it must not contain XML special
 * characters.
 */
package ptz;

/**
 * ONVIF PTZ Stop of pan, tilt and zoom for a profile.
 */
public final class StopRequest implements soap.Request {
    public String profileToken;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String buildBody() {
        return "<tptz:Stop><tptz:ProfileToken>" + profileToken + "</tptz:ProfileToken><tptz:PanTilt>true</tptz:PanTilt>"
                + "<tptz:Zoom>true</tptz:Zoom></tptz:Stop>";
    }

    @Override
    public String wrapEnvelope(String header) {
        // The Body element is left open; OnvifClient appends the closing tags.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\"><soap:Header>" + header + "</soap:Header><soap:Body>";
    }
}
