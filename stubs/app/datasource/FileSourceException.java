// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.datasource;

public class FileSourceException extends RuntimeException {
    public FileSourceException() {
    }

    public FileSourceException(String message) {
        super(message);
    }

    public FileSourceException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileSourceException(Throwable cause) {
        super(cause);
    }
}
