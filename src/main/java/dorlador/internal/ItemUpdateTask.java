/*
 * Writes a drawable and a formatted string into one item of the AddCameraMenuFragment held in
 * owner.target, then tells the adapter its data changed. Mode 0 updates item 1. Any other mode
 * updates item 15 and also scrolls to position 0.
 */
package dorlador.internal;

import android.graphics.drawable.BitmapDrawable;

import discovery.ErrorLogger;
import app.async.ActivityTask;

public final class ItemUpdateTask implements Runnable {
    public final int mode;
    /**
     * Only 0 picks the item-1 update. Every other mode value goes to the default branch.
     */
    private static final int UPDATERESPONSEITEM = 0;
    public final ActivityTask owner;
    public final BitmapDrawable drawable;
    public final String text;

    public ItemUpdateTask(ActivityTask owner, BitmapDrawable drawable, String str, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.drawable = drawable;
        this.text = str;
    }

    @Override
    public final void run() {

        switch (mode) {
            case UPDATERESPONSEITEM:
                updateAltActivityAddMethod();
                break;
            default:
                updateMainActivityAddMethod();
                break;
        }
    }

    private void updateAltActivityAddMethod() {
        // The cast throws ClassCastException outside the try if owner.target is another type.
        AddCameraMenuFragment cf = (AddCameraMenuFragment) owner.target;
        try {
            cf.j(1).b = drawable;
            // Both branches fill the same format resource with text.
            cf.j(1).d = cf.getString(2131886615, text);
            cf.d.b.getAdapter().notifyDataSetChanged();
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("qr update exp http assist",
                    ex, true);
        }
    }

    private void updateMainActivityAddMethod() {
        // As in the other method, the cast throws outside the try if the target is of another
        // type.
        AddCameraMenuFragment cf = (AddCameraMenuFragment) owner.target;
        try {
            cf.j(15).b = drawable;
            cf.j(15).d = cf.getString(2131886615, text);
            cf.d.b.getAdapter().notifyDataSetChanged();
            cf.d.b.scrollToPosition(0);
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("qr update exp http assist",
                    ex, true);
        }
    }
}
