// Stand-in for the Dropbox SDK's HTTP response (status, body, headers) under an invented name.
package net;

import java.io.InputStream;
import java.util.Map;

public class HttpPayload {
    public final int statusCode;
    public final InputStream body;
    public final Map headers;

    public HttpPayload(int statusCode, InputStream body, Map headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }
}
