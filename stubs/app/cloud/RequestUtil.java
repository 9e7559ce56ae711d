// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): request URL and standard headers.
package app.cloud;

import app.config.PtzParams;
import app.http.Header;

import java.util.ArrayList;

public class RequestUtil {
    public static String buildUrl(String host, String route) {
        // The route is joined unencoded, whereas the SDK's buildUrl percent-encodes it.
        return "https://" + host + "/" + route;
    }

    public static void addStandardHeaders(ArrayList headers, PtzParams config) {
        headers.add(new Header("User-Agent", config.clientIdentifier));
    }
}
