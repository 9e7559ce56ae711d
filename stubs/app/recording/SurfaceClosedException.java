// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class SurfaceClosedException extends RuntimeException {
    public SurfaceClosedException() {
    }

    public SurfaceClosedException(String message) {
        super(message);
    }

    public SurfaceClosedException(String message, Throwable cause) {
        super(message, cause);
    }

    public SurfaceClosedException(Throwable cause) {
        super(cause);
    }

    public DeferrableSurface surface;

    public SurfaceClosedException(String message, DeferrableSurface surface) {
        super(message);
        this.surface = surface;
    }
}
