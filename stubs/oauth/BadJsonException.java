// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package oauth;

public class BadJsonException extends RuntimeException {
    public BadJsonException() {
    }

    public BadJsonException(String message) {
        super(message);
    }

    public BadJsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public BadJsonException(Throwable cause) {
        super(cause);
    }
}
