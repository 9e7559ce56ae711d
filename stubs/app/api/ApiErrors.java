// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): error message building.
package app.api;

public final class ApiErrors {

    public static String buildMessage(Object errorValue, String route, String userMessage) {
        StringBuilder message = new StringBuilder("Exception in ").append(route);
        if (errorValue != null) {
            message.append(": ").append(errorValue);
        }
        if (userMessage != null) {
            message.append(" (user message: ").append(userMessage).append(")");
        }
        return message.toString();
    }
}
