// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.capture;

public class CameraUnavailableException extends RuntimeException {
    public CameraUnavailableException() {
    }

    public CameraUnavailableException(String message) {
        super(message);
    }

    public CameraUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public CameraUnavailableException(Throwable cause) {
        super(cause);
    }
}
