// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.codec;

public class DecoderError extends RuntimeException {
    public DecoderError() {
    }

    public DecoderError(String message) {
        super(message);
    }

    public DecoderError(String message, Throwable cause) {
        super(message, cause);
    }

    public DecoderError(Throwable cause) {
        super(cause);
    }

    public int errorCode;
}
