// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): a connection whose upload is stored in the in-memory file store.
package http;

import app.client.ApiClient;
import app.dropbox.DropboxClient;
import app.http.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

public class StoreConnection extends HttpURLConnection {
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private String reply;
    // The request headers, readable after connect() (URLConnection refuses them then).
    private final java.util.HashMap<String, String> headers = new java.util.HashMap<>();

    public StoreConnection(URL url, List headers) {
        super(url);
        for (Object h : headers) {
            setRequestProperty(((Header) h).key, ((Header) h).value);
            this.headers.put(((Header) h).key, ((Header) h).value);
        }
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public OutputStream getOutputStream() {
        return body;
    }

    /** An upload stores the body under the Dropbox-API-Arg path and answers its metadata. */
    @Override
    public synchronized int getResponseCode() {
        if (reply != null) {
            return responseCode;
        }
        try {
            String auth = headers.get("Authorization");
            if (auth == null || auth.length() <= "Bearer ".length()) {
                responseCode = 401;
                reply = "{\"error_summary\":\"invalid_access_token/\"}";
                return responseCode;
            }
            String path = new JSONObject(headers.get("Dropbox-API-Arg")).getString("path");
            byte[] data = body.toByteArray();
            synchronized (DropboxClient.class) {
                ApiClient.contents.put(path, data);
            }
            DropboxClient.put(path, data.length);
            JSONObject meta = new JSONObject();
            meta.put("name", path.substring(path.lastIndexOf('/') + 1));
            meta.put("path_display", path);
            meta.put("size", data.length);
            responseCode = 200;
            reply = meta.toString();
        } catch (Exception e) {
            responseCode = 400;
            reply = "{\"error_summary\":\"" + e.getMessage() + "\"}";
        }
        return responseCode;
    }

    @Override
    public InputStream getInputStream() {
        getResponseCode();
        return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public InputStream getErrorStream() {
        return getInputStream();
    }
}
