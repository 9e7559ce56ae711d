/*
 * Receives the end of a PixelCopy into the player's snapshot bitmap and, on success, writes it as
 * a JPEG on a background thread. The folder is named after the player's current stream source, and
 * the file name comes from the current time.
 */
package app.camera3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.PixelCopy;

import java.util.Date;

import app.media.MediaUtilsKt;
import app.player.StreamPlayer;
import discovery.ErrorLogger;

/**
 * Kind 1: when PixelCopy has filled the player's snapshot bitmap, archives it under
 * archsnap/<stream source>.
 */
public final class SnapshotListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final int kind;
    public final StreamPlayer player;
    public final Activity activity;

    public SnapshotListener(int kind, StreamPlayer player, Activity activity) {
        this.kind = kind;
        this.player = player;
        this.activity = activity;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        // Read once into a local, so the saving thread keeps this exact bitmap even if the
        // player's field changes later.
        final Bitmap bitmap = player.snapshot;
        // A failed copy, a missing bitmap or a missing source is only logged with the result code.
        if (result != PixelCopy.SUCCESS || bitmap == null || player.streamSource == null) {
            ErrorLogger.getInstance().logInfo("pixelcopy " + result);
            return;
        }
        // For example, a source named "door" gives the folder archsnap/door.
        final String folder = "archsnap/" + player.streamSource.name;
        // Encoding and writing run on a new thread, so the callback's thread is not held up by
        // file work.
        new Thread(() -> {
            try {
                MediaUtilsKt.saveBitmapAsJpeg(activity, bitmap, MediaUtilsKt.createPhotoFileName(new Date()), folder);
            } catch (Exception e) {
                ErrorLogger.getInstance().logError("savesnap", e);
            }
        }).start();
    }
}
