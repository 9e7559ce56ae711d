// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.datasource;

public class UdpSourceException extends RuntimeException {
    public UdpSourceException() {
    }

    public UdpSourceException(String message) {
        super(message);
    }

    public UdpSourceException(String message, Throwable cause) {
        super(message, cause);
    }

    public UdpSourceException(Throwable cause) {
        super(cause);
    }
}
