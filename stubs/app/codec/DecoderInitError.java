// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.codec;

public class DecoderInitError extends RuntimeException {
    public DecoderInitError() {
    }

    public DecoderInitError(String message) {
        super(message);
    }

    public DecoderInitError(String message, Throwable cause) {
        super(message, cause);
    }

    public DecoderInitError(Throwable cause) {
        super(cause);
    }

    public String diagnosticInfo;
}
