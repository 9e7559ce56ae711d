// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): opens connections to the in-memory service.
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class UploadRequestor {
    public HttpURLConnection openConnection(String url, List headers, boolean streaming) throws IOException {
        return new StoreConnection(new URL(url), headers);
    }
}
