/*
 * Fills info row 3 of the settings fragment with a help drawable and text, then refreshes that
 * row.
 */
package app.motion.diff;

import android.graphics.drawable.BitmapDrawable;

import app.async.ActivityTask;
import discovery.ErrorLogger;
import dorlador.internal.SettingsFragment;

/**
 * Shows the web assistant's help page on the TV settings step (ActivityTask kind 18): its QR code
 * and link text go into info row 3, then the list is redrawn.
 */
public final class UiUpdate implements Runnable {
    public final ActivityTask owner;
    public final BitmapDrawable helpDrawable;
    public final String helpAddress;

    /**
     * Only the help drawable and help address are kept; the other two arguments are not stored.
     */
    public UiUpdate(ActivityTask owner, BitmapDrawable helpDrawable, String helpAddress, BitmapDrawable drawable, String address) {
        this.owner = owner;
        this.helpDrawable = helpDrawable;
        this.helpAddress = helpAddress;
    }

    @Override
    public void run() {
        // The cast is outside the try, so only failures in updating the row are caught and logged.
        SettingsFragment fragment = (SettingsFragment) owner.target;
        try {
            fragment.j(3L).b = helpDrawable;
            // The text is the string resource formatted with the help address.
            fragment.j(3L).d = fragment.getString(2131886615, helpAddress);
            fragment.o(fragment.k(3L));
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("qr update exp http assist", e);
        }
    }
}
