/*
 * Callback for a recording lookup: it gets either the list found or an error message.
 */
package discovery;

import java.util.List;

/**
 * Hears the recordings found for a camera, or why none could be had.
 */
public interface RecordingListener {

    void onRecordings(List recordings);

    void onError(String message);
}
