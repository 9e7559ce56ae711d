/*
 * Describes a GetProfiles call to the media service (type 4). The body is a fixed element with no
 * arguments, and the null from wrapEnvelope selects the default envelope.
 */
package request;

import discovery.PanTiltRange;

/**
 * ONVIF media GetProfiles of a camera being added; range (PanTiltRange kind 6) carries the
 * CameraAdder (extra), context (holder) and probe session (target).
 */
public final class MediaProfilesRequest implements soap.Request {
    /**
     * Travels with the request so that the handler of the reply can reach the add's state.
     */
    public final PanTiltRange range;

    public MediaProfilesRequest(PanTiltRange range) {
        this.range = range;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String buildBody() {
        return "<GetProfiles xmlns=\"http://www.onvif.org/ver10/media/wsdl\"/>";
    }

    @Override
    public String wrapEnvelope(String header) {
        return null;
    }
}
