// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): an RPC route error with its value.
package app.api;

public class ApiErrorException extends Exception {
    public final Object errorValue;
    public final String userMessage;

    public ApiErrorException(Object errorValue, String userMessage) {
        super(String.valueOf(errorValue));
        this.errorValue = errorValue;
        this.userMessage = userMessage;
    }
}
