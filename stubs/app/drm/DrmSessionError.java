// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.drm;

public class DrmSessionError extends RuntimeException {
    public DrmSessionError() {
    }

    public DrmSessionError(String message) {
        super(message);
    }

    public DrmSessionError(String message, Throwable cause) {
        super(message, cause);
    }

    public DrmSessionError(Throwable cause) {
        super(cause);
    }
}
