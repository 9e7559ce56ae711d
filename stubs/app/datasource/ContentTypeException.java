// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.datasource;

public class ContentTypeException extends RuntimeException {
    public ContentTypeException() {
    }

    public ContentTypeException(String message) {
        super(message);
    }

    public ContentTypeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContentTypeException(Throwable cause) {
        super(cause);
    }
}
