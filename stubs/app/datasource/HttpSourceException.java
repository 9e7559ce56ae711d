// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.datasource;

public class HttpSourceException extends RuntimeException {
    public HttpSourceException() {
    }

    public HttpSourceException(String message) {
        super(message);
    }

    public HttpSourceException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpSourceException(Throwable cause) {
        super(cause);
    }

    public int type;
}
