// Stand-in for OkHttp's Headers under an invented name: hands on to okhttp3.Headers.
package http;

public class Headers {
    public final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    // The last value of the header, or null.
    public String get(String name) {
        return headers.get(name);
    }

    public String a(String name) {
        return headers.get(name);
    }
}
