// Stand-in for the embedded HTTP server's response (NanoHTTPD Response): status, type, body and headers.
package httpd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpResponse {
    public final HttpStatus status;
    public final String mimeType;
    public final InputStream data;
    public final long length;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpResponse(HttpStatus status, String mimeType, InputStream data, long length) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.length = length;
    }

    /** Writes the status line, headers and body, then closes the body stream. */
    public void send(OutputStream out) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(status.code).append(' ').append(status.description).append("\r\n");
        if (mimeType != null) {
            head.append("Content-Type: ").append(mimeType).append("\r\n");
        }
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (data != null) {
            try {
                byte[] buf = new byte[16384];
                int n;
                while ((n = data.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                data.close();
            }
        }
        out.flush();
    }
}
