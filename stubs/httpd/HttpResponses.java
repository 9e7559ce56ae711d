// Stand-in for the embedded HTTP server's response factory (NanoHTTPD newFixedLengthResponse).
package httpd;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public final class HttpResponses {
    private HttpResponses() {
    }

    /** A 200 HTML page. */
    public static HttpResponse of(String html) {
        byte[] bytes = (html != null ? html : "").getBytes(StandardCharsets.UTF_8);
        return new HttpResponse(HttpStatus.OK, "text/html; charset=UTF-8", new ByteArrayInputStream(bytes), bytes.length);
    }
}
