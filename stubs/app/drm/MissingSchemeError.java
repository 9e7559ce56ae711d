// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.drm;

public class MissingSchemeError extends RuntimeException {
    public MissingSchemeError() {
    }

    public MissingSchemeError(String message) {
        super(message);
    }

    public MissingSchemeError(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingSchemeError(Throwable cause) {
        super(cause);
    }
}
