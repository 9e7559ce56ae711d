/*
 * One callback taking a raw List whose element type is not fixed here.
 */
package playback;

import java.util.List;

/**
 * Receives the recordings found for a camera.
 */
public interface PlaybackListener {
    void onRecordingsLoaded(List recordings);
}
