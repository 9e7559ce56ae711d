/*
 * Adds to RequestData's type and URL the text that a request puts inside and around the SOAP body.
 */
package soap;

import request.RequestData;

/**
 * An ONVIF request that writes its own body and, optionally, its own envelope head.
 */
public interface Request extends RequestData {
    String buildBody();

    // The envelope up to and including the opening Body tag around the given security header,
    // or null for the default envelope.
    String wrapEnvelope(String header);
}
