// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.player;

public class RendererPlaybackError extends app.playback.PlaybackError {
    public RendererPlaybackError() {
    }

    public RendererPlaybackError(String message) {
        super(message);
    }

    public RendererPlaybackError(String message, Throwable cause) {
        super(message, cause);
    }

    public RendererPlaybackError(Throwable cause) {
        super(cause);
    }

    public int type;
    public int formatSupport;
}
