// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the message of a route error.
package app.cloud;

public class ErrorMessages {
    public static String format(Object error, String route, Object userMessage) {
        return "Exception in " + route + (error != null ? ": " + error : "") + (userMessage != null ? " (user message: " + userMessage + ")" : "");
    }
}
