/*
 * Receives a search's outcome: the list of recordings found, the token of a recording to remove,
 * or an error message.
 */
package app.ui.tasks;

import java.util.List;

/**
 * Hears a recordings search: the recordings found, a recording removed, or an error.
 */
public interface ResultCallback {

    void onRecordingsFound(List recordings);

    void removeRecording(String token);

    void onError(String message);
}
