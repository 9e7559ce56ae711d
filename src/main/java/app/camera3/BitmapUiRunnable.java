/*
 * Puts a decoded snapshot into the activity's thumbnail view.
 */
package app.camera3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows an event snapshot in the event monitor's thumbnail view; mode 0 is a Dropbox snapshot,
 * 1 a local one.
 */
public final class BitmapUiRunnable implements Runnable {
    public final Activity activity;
    public final Bitmap bitmap;
    public final int mode;

    public BitmapUiRunnable(Activity activity, Bitmap bitmap, int mode) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.mode = mode;
    }

    @Override
    public void run() {
        // If the view is absent or the bitmap is null, the old image stays.
        ImageView view = (ImageView) activity.findViewById(2131296974);
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
