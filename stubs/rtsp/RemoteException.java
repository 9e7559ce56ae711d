// Stand-in for Media3 RtspMediaSource.RtspUdpUnsupportedTransportException (library internal).
package rtsp;

public class RemoteException extends PlaybackException {
    public RemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
