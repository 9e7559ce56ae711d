/*
 * Two outcomes: a URI to play, or a message text in its place.
 */
package recordings;

import android.net.Uri;

/**
 * Receives the playable address of a recording, or why there is none.
 */
public interface StreamCallback {
    void onStream(Uri uri);

    void onError(String message);
}
