/*
 * Sends fixed PixelCopy results to a listener.
 */
package app.player;

import android.view.PixelCopy;

/**
 * Answers a PixelCopy listener when no copy was made.
 */
public final class DateFormatter {

    public static void notifySkipped(PixelCopy.OnPixelCopyFinishedListener listener) {
        // No data, for a copy that was skipped.
        listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA);
    }

    public static void notifyFailed(PixelCopy.OnPixelCopyFinishedListener listener) {
        // Unknown error, for a copy that failed.
        listener.onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN);
    }
}
