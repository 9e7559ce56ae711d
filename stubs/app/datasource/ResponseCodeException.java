// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.datasource;

public class ResponseCodeException extends RuntimeException {
    public ResponseCodeException() {
    }

    public ResponseCodeException(String message) {
        super(message);
    }

    public ResponseCodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResponseCodeException(Throwable cause) {
        super(cause);
    }

    public int responseCode;
}
