// Stand-in for Media3 RtspMediaPeriod (library internal; media3-exoplayer-rtsp is not served): the state its callbacks read.
package rtsp;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

public class PlayerController {
    public Handler handler;
    public PeriodListener listener;
    public SessionClient client;
    public boolean prepared;
    public boolean usingTcp;
    public boolean tcpRetryAllowed;
    public boolean discontinuityPending;
    public PlaybackException playbackError;
    public IOException loadError;
    public ArrayList selectedLoadInfos = new ArrayList();
    public ArrayList loaderWrappers = new ArrayList();
    public long pendingSeekUs = -9223372036854775807L;
    public long requestedSeekUs = -9223372036854775807L;
    public long tcpRetrySeekUs = -9223372036854775807L;
    public long bufferedPositionUs;
    public int bindRetryCount;

    public boolean isSeekPending() {
        return pendingSeekUs != -9223372036854775807L;
    }

    /**
     * This only records the position, where media3 also seeks the loaders and the RTSP client.
     */
    public void seekTo(long positionUs) {
        pendingSeekUs = positionUs;
        requestedSeekUs = positionUs;
    }

    public long getBufferedPositionUs() {
        return bufferedPositionUs;
    }

    /**
     * This only sets the flag, where media3 restarts loading over TCP.
     */
    public static void retryWithTcp(PlayerController player) {
        player.usingTcp = true;
    }
}
