// Stand-in for CameraX's OperationCanceledException (library internal, invented name).
package capture;

public class OperationException extends RuntimeException {
    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
