// Stand-in for the embedded HTTP server's request session (NanoHTTPD IHTTPSession): request line, headers, query and form fields.
package httpd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

public class HttpRequest {
    public String method = "GET";
    public String uri = "/";
    public String queryString;
    public final HashMap<String, String> headers = new HashMap<>();
    public final HashMap params = new HashMap();
    private final InputStream in;
    private boolean bodyRead;

    /** Reads the request line and the headers; the body is read by readForm. */
    public HttpRequest(InputStream in) throws IOException {
        this.in = in;
        String line = readLine();
        if (line == null || line.isEmpty()) {
            throw new IOException("empty request");
        }
        String[] parts = line.split(" ");
        method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts.length > 1 ? parts[1] : "/";
        int q = target.indexOf('?');
        if (q >= 0) {
            queryString = target.substring(q + 1);
            decodeFields(queryString, params);
            target = target.substring(0, q);
        }
        uri = decode(target);
        while ((line = readLine()) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
            }
        }
    }

    /** Query and form fields, decoded. */
    public HashMap getParams() {
        return params;
    }

    /**
     * Reads the body of a POST or PUT: url-encoded fields go to the params, a multipart
     * upload is written to temp files whose paths go to files under the field name.
     */
    public void readForm(HashMap files) throws IOException {
        if (bodyRead || !("POST".equals(method) || "PUT".equals(method))) {
            return;
        }
        bodyRead = true;
        String lengthHeader = headers.get("content-length");
        long length = lengthHeader != null ? Long.parseLong(lengthHeader.trim()) : 0;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[16384];
        while (length > 0) {
            int n = in.read(chunk, 0, (int) Math.min(chunk.length, length));
            if (n < 0) {
                break;
            }
            buf.write(chunk, 0, n);
            length -= n;
        }
        byte[] body = buf.toByteArray();
        String type = headers.get("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                throw new IOException("multipart without boundary");
            }
            String boundary = type.substring(b + 9).replace("\"", "").trim();
            readMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), files);
        } else if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            decodeFields(new String(body, StandardCharsets.UTF_8), params);
        } else {
            files.put("postData", new String(body, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(byte[] body, byte[] boundary, HashMap files) throws IOException {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (name != null && dataEnd >= dataStart) {
                if (fileName != null) {
                    File file = File.createTempFile("upload-", ".tmp");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(body, dataStart, dataEnd - dataStart);
                    }
                    files.put(name, file.getAbsolutePath());
                    params.put(name, fileName);
                } else {
                    params.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String partHeaders, String key) {
        String marker = " " + key + "=\"";
        int i = partHeaders.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = partHeaders.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int end = partHeaders.indexOf('"', i + marker.length());
        return end < 0 ? null : partHeaders.substring(i + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void decodeFields(String text, HashMap into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                into.put(decode(pair), "");
            } else {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
