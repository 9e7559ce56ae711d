/*
 * Acts as both the outgoing SOAP request and the handler of its reply: the body is delegated to
 * OnvifRequest with the two dates, and the reply text is searched for the token.
 */
package onvif;

import java.util.Date;

import app.camera.CameraManager;
import app.callbacks.ResultCallback;
import app.onvif.device.OnvifDevice;
import soap.Request;

/**
 * Kind 0: FindEvents between two dates on the search service; the reply's search token goes to
 * the callback.
 */
public final class DateRangeRequest implements Request, ResponseHandler {
    public final int kind;
    public ResultCallback callback;
    public Date from;
    public Date to;
    public OnvifDevice device;

    public DateRangeRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public int getType() {
        // Type 9 makes OnvifClient post to the search service address, or to the device service if
        // none is known.
        return 9;
    }

    @Override
    public String buildBody() {
        OnvifRequest body = new OnvifRequest(kind);
        body.primary = from;
        body.secondary = to;
        return body.buildBody();
    }

    @Override
    public String wrapEnvelope(String header) {
        // null makes OnvifClient use its default envelope.
        return null;
    }

    @Override
    public void process(OnvifClient client, CameraManager response) {
        // A reply without SearchToken passes null on; callback and device must be set before the
        // reply arrives.
        callback.onSearchToken(device, TokenRequest.textOf((String) response.primary, "SearchToken"));
    }
}
