// Stand-in for OkHttp's Response under an invented name: status code and body of a reply.
package http;

public final class Response {
    public final okhttp3.Response raw;
    public final int code;
    public final ResponseBody body;

    public Response(okhttp3.Response response) {
        this.raw = response;
        this.code = response.code();
        this.body = response.body() != null ? new ResponseBody(response.body()) : null;
    }
}
