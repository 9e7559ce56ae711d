/*
 * Builds the type 6 GetSnapshotUri call for one profile, with the profile token escaped into the
 * body. The HttpResponse travels with the request so that the reply can be tied to its add and
 * profile index.
 */
package request;

import device.MediaProfile;
import response.HttpResponse;

/**
 * ONVIF media GetSnapshotUri for one profile of a camera being added; response counts the
 * answers and completes the add.
 */
public final class StreamUriRequest implements soap.Request {
    public final MediaProfile profile;
    public final HttpResponse response;

    public StreamUriRequest(MediaProfile profile, HttpResponse response) {
        this.profile = profile;
        this.response = response;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String buildBody() {
        return "<GetSnapshotUri xmlns=\"http://www.onvif.org/ver10/media/wsdl\"><ProfileToken>"
                + onvif.OnvifClient.escape(profile.token) + "</ProfileToken></GetSnapshotUri>";
    }

    @Override
    public String wrapEnvelope(String header) {
        return null;
    }
}
