// Stand-in for Media3 RtspMediaSource.RtspPlaybackException (library internal).
package rtsp;

import java.io.IOException;

public class PlaybackException extends IOException {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
