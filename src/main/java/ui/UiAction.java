/*
 * A Runnable to post to the UI thread. Only kind 8 does anything: it casts owner to SnapshotView
 * and value to Bitmap. flag is never read.
 */
package ui;

import android.graphics.Bitmap;

import services.SnapshotView;

/** UI-thread steps chosen by kind: 8 shows a loaded snapshot in its view. */
public class UiAction implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;
    public final boolean flag;

    public UiAction(Object owner, int kind, Object value, boolean flag) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((SnapshotView) owner).show((Bitmap) value);
        }
    }
}
