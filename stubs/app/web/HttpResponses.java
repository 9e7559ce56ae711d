// Stand-in for a NanoHTTPD internal type under an invented name: plainest compiling form.
package app.web;

public class HttpResponses {
    public static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("httpd");

    public static <R> R closeQuietly(Object p0) {
        return null;
    }
}
