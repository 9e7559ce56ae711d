// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.capture;

public class CameraRepositoryException extends RuntimeException {
    public CameraRepositoryException() {
    }

    public CameraRepositoryException(String message) {
        super(message);
    }

    public CameraRepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

    public CameraRepositoryException(Throwable cause) {
        super(cause);
    }
}
