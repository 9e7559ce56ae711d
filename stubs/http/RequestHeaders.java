// Stand-in for OkHttp's Headers under an invented name: hands on to okhttp3.Headers.
package http;

public final class RequestHeaders extends Headers {
    /** Alternating names and values. */
    public RequestHeaders(String[] namesAndValues) {
        super(okhttp3.Headers.of(namesAndValues));
    }

    public RequestHeaders(okhttp3.Headers headers) {
        super(headers);
    }
}
