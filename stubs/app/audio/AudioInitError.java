// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.audio;

public class AudioInitError extends RuntimeException {
    public AudioInitError() {
    }

    public AudioInitError(String message) {
        super(message);
    }

    public AudioInitError(String message, Throwable cause) {
        super(message, cause);
    }

    public AudioInitError(Throwable cause) {
        super(cause);
    }

    public int trackState;
}
