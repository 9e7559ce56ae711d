// Stand-in for OkHttp's Request (R8 name v_2): URL (a), method (b), headers (c), body (d); hands on to okhttp3.Request.
package q4;

import okhttp3.RequestBody;

public class v_2 {
    public final String a;
    public final String b;
    public final http.RequestHeaders c;
    public final G1.a_2 d;
    public final okhttp3.Request raw;

    public v_2(String url, String method, http.RequestHeaders headers, G1.a_2 body) {
        this.a = url;
        this.b = method;
        this.c = headers;
        this.d = body;
        this.raw = null;
    }

    // A request that OkHttp hands to an interceptor.
    public v_2(okhttp3.Request request) {
        this.a = request.url().toString();
        this.b = request.method();
        this.c = new http.RequestHeaders(request.headers());
        // The body of a request from OkHttp is not carried over, so d is null even for a POST,
        // unlike OkHttp's Request.
        this.d = null;
        this.raw = request;
    }

    public okhttp3.Request toOkHttp() {
        if (raw != null) {
            return raw;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(a);
        if (c != null) {
            builder.headers(c.headers);
        }
        RequestBody body = d != null ? RequestBody.create((byte[]) d.f, d.contentType != null ? d.contentType.type : null) : null;
        builder.method(b, body);
        return builder.build();
    }
}
