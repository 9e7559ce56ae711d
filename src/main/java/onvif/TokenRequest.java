/*
 * Serves as both request and reply handler, like DateRangeRequest: the body comes from
 * OnvifRequest2 with the token, and the raw reply is passed on. Its static helpers pull text out
 * of replies with regular expressions rather than an XML parser.
 */
package onvif;

import app.camera.CameraManager;
import app.onvif.device.OnvifDevice;
import soap.Request;

/**
 * A request for one token: kind 0 a page of event search results, kind 2 the replay URI of a
 * recording. The reply text goes to the callback.
 */
public final class TokenRequest implements Request, ResponseHandler {
    /** Hears the reply text of a token request. */
    public interface Reply {
        void onReply(OnvifDevice device, String reply);
    }

    public final int kind;
    public Reply callback;
    public String token;
    public OnvifDevice device;

    public TokenRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public int getType() {
        // Kind 2 is type 10, the replay service; every other kind goes to the search service, type
        // 9.
        return kind == 2 ? 10 : 9;
    }

    @Override
    public String buildBody() {
        OnvifRequest2 body = new OnvifRequest2(kind);
        body.token = token;
        return body.buildPayload();
    }

    @Override
    public String wrapEnvelope(String header) {
        return null;
    }

    @Override
    public void process(OnvifClient client, CameraManager response) {
        // The whole reply text goes on unparsed; callback must be set before the reply arrives.
        callback.onReply(device, (String) response.primary);
    }

    /** The text of the first element with this local name, or null. */
    public static String textOf(String xml, String name) {
        // The name goes into the pattern unquoted, so it must be a plain element name; any
        // namespace prefix matches. For example, a prefixed SearchToken element holding abc with
        // surrounding spaces gives abc, but an element with child elements or CDATA does not
        // match.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    /** True when the reply holds a SOAP Fault element; a word such as "default" in its text is none. */
    public static boolean isFault(String xml) {
        // Lowercasing uses the default locale.
        String lower = xml.toLowerCase();
        return lower.contains(":fault>") || lower.contains("<fault>");
    }
}
