// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

public class PlaybackError extends RuntimeException {
    public PlaybackError() {
    }

    public PlaybackError(String message) {
        super(message);
    }

    public PlaybackError(String message, Throwable cause) {
        super(message, cause);
    }

    public PlaybackError(Throwable cause) {
        super(cause);
    }

    public int errorCode;
}
