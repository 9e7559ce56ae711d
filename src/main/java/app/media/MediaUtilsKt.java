/*
 * Builds archive file names for snapshots and writes bitmaps as JPEG files under the app's private
 * files folder, creating the subfolder when it is missing. It also hides the PTZ panel when no
 * controller exists.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import app.camera2.DateFormats;

/**
 * Snapshot file helpers.
 */
public final class MediaUtilsKt {

    /** The archive name of a picture taken at date, for example "2024-05-01_08-15-30.jpg". */
    public static String createPhotoFileName(Date date) {
        // The name is the photo date format applied to the date, plus ".jpg".
        return DateFormats.photoFormat().format(date) + ".jpg";
    }

    /** Writes the bitmap as JPEG to files/<folder>/<fileName> and returns the file's path. */
    public static String saveBitmapAsJpeg(Context context, Bitmap bitmap, String fileName, String folder) throws IOException {
        File dir = new File(context.getFilesDir(), folder);
        // An existing folder is reused; a folder that can't be created fails the whole save with
        // an IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs " + dir);
        }
        File file = new File(dir, fileName);
        // An existing file of the same name is overwritten; the stream is closed even if compress
        // throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Completes the PTZ panel that was just shown: without a PTZ helper (the screen's setup
     * failed) its controls stay hidden.
     */
    public static void updatePtzControls(android.app.Activity activity, app.ptz.TaskCounter controller) {
        // With a controller present nothing is done here and the panel keeps its current
        // visibility.
        if (controller == null) {
            app.ptz.TaskCounter.setPtzPanelVisibility(activity, android.view.View.GONE);
        }
    }
}
