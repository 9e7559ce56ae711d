/*
 * When analysis results arrive, the callback recycles the snapshot bitmap to free its pixel
 * memory. The null and isRecycled checks keep a missing or already recycled bitmap from being
 * touched again.
 */
package app.isapi;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.motion.diff.ResultCallback;
import app.recording.RecordingController;

/**
 * Ends the AI analysis of an FTP snapshot: the decoded bitmap is no longer needed.
 */
public final class SnapshotCallback implements ResultCallback {
    public final RecordingController owner;
    public final Bitmap bitmap;

    public SnapshotCallback(RecordingController owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(ArrayList results) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
