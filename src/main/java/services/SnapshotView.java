/*
 * Holds the screen, image view and state for one snapshot display. show draws only while the view
 * is active and has an image view set; otherwise the bitmap is dropped.
 */
package services;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A view that shows a camera's latest snapshot while it is active. */
public class SnapshotView {
    public Activity activity;
    public ImageView image;
    public boolean active;
    public Source source;
    public Limits display;

    /** The size of the camera's snapshot images. */
    public static class Resolution {
        public int width;
        public int height;
    }

    public interface Source {
        Resolution getResolution();
    }

    /** The largest image side the display shows in full. */
    public interface Limits {
        int getMaxSize();
    }

    /**
     * A null view counts as inactive, so callers need no separate null check.
     */
    public static boolean isActive(SnapshotView view) {
        return view != null && view.active;
    }

    public void show(Bitmap bitmap) {
        if (active && image != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
