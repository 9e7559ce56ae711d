package app.camera3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * UI runnables of the event monitor, by kind: 4 shows the drawable in the thumbnail view,
 * 11 lists the recordings found for the phone download screen, 18 shows the thumbnail view while an event recording is looked up, 29 ends a purchases query
 * that timed out.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public UiRunnable(Object owner, int kind, Object value, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    public UiRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                ImageView view = (ImageView) ((Activity) owner).findViewById(2131296974);
                if (view != null) {
                    view.setImageDrawable((Drawable) value);
                }
                return;
            }
            case 11:
                ((com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity) owner).showRecordings((java.util.AbstractList) value);
                return;
            case 18:
                ((View) value).setVisibility(View.VISIBLE);
                return;
            case 29:
                // a purchases query that timed out: no purchases
                ((u2.PurchasesUpdatedListener) value).onPurchasesResult(new u2.BillingResult(-3, "Timeout"), new java.util.ArrayList());
                return;
            default:
                return;
        }
    }
}
