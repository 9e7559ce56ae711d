// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.cloud;

public class NetworkIoException extends RuntimeException {
    public NetworkIoException() {
    }

    public NetworkIoException(String message) {
        super(message);
    }

    public NetworkIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkIoException(Throwable cause) {
        super(cause);
    }
}
