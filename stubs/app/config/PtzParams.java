// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the request config (client id and the requestor that reaches the in-memory service).
package app.config;

import http.UploadRequestor;

public class PtzParams {
    public final String clientIdentifier;
    public Object httpRequestor = new UploadRequestor();

    public PtzParams() {
        this("dorlador");
    }

    public PtzParams(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }
}
