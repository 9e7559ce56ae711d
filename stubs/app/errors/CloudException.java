// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.errors;

public class CloudException extends RuntimeException {
    public CloudException() {
    }

    public CloudException(String message) {
        super(message);
    }

    public CloudException(String message, Throwable cause) {
        super(message, cause);
    }

    public CloudException(Throwable cause) {
        super(cause);
    }
}
