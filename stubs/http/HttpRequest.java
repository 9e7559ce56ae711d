// Stand-in for OkHttp's Request under an invented name (the same as q4.v_2, with Kotlin field names).
package http;

import java.util.Map;

public class HttpRequest extends q4.v_2 {
    public final RequestHeaders headers;
    public final Map tags;

    public HttpRequest(RequestUrl url, String method, RequestHeaders headers, G1.a_2 body, Map tags) {
        super(url.toString(), method, headers, body);
        this.headers = headers;
        this.tags = tags;
    }

    // The same request as OkHttp has it.
    public HttpRequest(okhttp3.Request request) {
        super(request);
        this.headers = new RequestHeaders(request.headers());
        this.tags = java.util.Collections.emptyMap();
    }
}
