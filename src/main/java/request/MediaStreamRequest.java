/*
 * Builds a type 5 GetStreamUri call for the media service. The profile supplies the token, and the
 * holder travels with the request for use with the reply.
 */
package request;

import device.MediaProfile;
import frames.FrameHolder;

/**
 * ONVIF media GetStreamUri (RTP over RTSP) for one profile of a camera being added.
 */
public final class MediaStreamRequest implements soap.Request {
    public final MediaProfile profile;
    public final FrameHolder holder;

    public MediaStreamRequest(MediaProfile profile, FrameHolder holder) {
        this.profile = profile;
        this.holder = holder;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String buildBody() {
        // The profile token passes through OnvifClient.escape before it is put into the XML. The
        // stream setup is always unicast RTP over RTSP, whatever the profile.
        return "<GetStreamUri xmlns=\"http://www.onvif.org/ver10/media/wsdl\"><StreamSetup>"
                + "<Stream xmlns=\"http://www.onvif.org/ver10/schema\">RTP-Unicast</Stream>"
                + "<Transport xmlns=\"http://www.onvif.org/ver10/schema\"><Protocol>RTSP</Protocol></Transport>"
                + "</StreamSetup><ProfileToken>" + onvif.OnvifClient.escape(profile.token) + "</ProfileToken></GetStreamUri>";
    }

    @Override
    public String wrapEnvelope(String header) {
        return null;
    }
}
