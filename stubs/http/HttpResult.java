// Stand-in for an OkHttp reply under an invented name: status code, auth challenge and body stream (also the base of request bodies).
package http;

import java.io.InputStream;

public class HttpResult {
    public int code;
    public String authHeader;
    public InputStream stream;
    public ResponseData body;

    public HttpResult() {
    }

    public HttpResult(int code, String authHeader, InputStream stream, int unused) {
        this.code = code;
        this.authHeader = authHeader;
        this.stream = stream;
    }
}
