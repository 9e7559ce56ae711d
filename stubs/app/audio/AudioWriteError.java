// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.audio;

public class AudioWriteError extends RuntimeException {
    public AudioWriteError() {
    }

    public AudioWriteError(String message) {
        super(message);
    }

    public AudioWriteError(String message, Throwable cause) {
        super(message, cause);
    }

    public AudioWriteError(Throwable cause) {
        super(cause);
    }

    public int errorCode;
}
