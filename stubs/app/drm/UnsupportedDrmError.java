// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.drm;

public class UnsupportedDrmError extends RuntimeException {
    public UnsupportedDrmError() {
    }

    public UnsupportedDrmError(String message) {
        super(message);
    }

    public UnsupportedDrmError(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportedDrmError(Throwable cause) {
        super(cause);
    }
}
