/*
 * Implementations must handle a null bitmap, which means the fetch failed.
 */
package isapi;

import android.graphics.Bitmap;

/**
 * Receives the snapshot fetched for a motion event, or null when it could not be fetched.
 */
public interface DetectListener {

    void onDetected(Bitmap bitmap);
}
