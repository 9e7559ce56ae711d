// Stand-in for the embedded HTTP server's response status (NanoHTTPD Response.Status).
package httpd;

public final class HttpStatus {
    public static final HttpStatus OK = new HttpStatus(200, "OK");
    public static final HttpStatus BAD_REQUEST = new HttpStatus(400, "Bad Request");
    public static final HttpStatus NOT_FOUND = new HttpStatus(404, "Not Found");
    public static final HttpStatus INTERNAL_ERROR = new HttpStatus(500, "Internal Server Error");

    public final int code;
    public final String description;

    public HttpStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
