/*
 * Holds one shared licence state in public flags. The purchase check writes the purchase flags,
 * applyPurchases derives premium and the feature flags from them, and the query methods read both.
 * Until then every licence flag is false, so maxCameras returns 1 and isLicensed returns false.
 * Unlocking itself only opens the offer screen.
 */
package app.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.OfferActivity;

/**
 * The build and licence state. It starts locked: only the purchase check
 * (BillingCodec.handlePurchases) sets the purchase flags.
 */
public class AppBuild {

    /**
     * Four names for the same object, so a change made through any of them shows through all of
     * them.
     */
    public static final AppBuild current = new AppBuild();
    public static final AppBuild instance = current;
    public static final AppBuild INSTANCE = current;
    public static final AppBuild config = current;

    // Build variant labels.
    public boolean proBuild;
    public boolean alternateBuild;
    public boolean isTv;

    // What the build's code can do on this device.
    public boolean aiEnabled = true;
    public boolean analysisSupported = true;

    // Licence flags: locked until a verified purchase.
    public boolean demo;
    public boolean premium;
    public boolean trial;
    public boolean featuresEnabled;

    // Set by the purchase check.
    public boolean proUnlocked;
    public boolean cameraPackUnlocked;
    public boolean subscribed;
    public boolean purchasesChecked;

    /** After the purchase check: pro or the subscription unlocks the features. */
    public void applyPurchases() {
        // proUnlocked or subscribed gives premium; the camera pack on its own leaves it false.
        premium = proUnlocked || subscribed;
        demo = premium;
        featuresEnabled = premium;
    }

    public boolean isPaid() {
        // Unlike isLicensed, the camera pack on its own counts here.
        return proUnlocked || cameraPackUnlocked || subscribed;
    }

    public boolean isLicensed() {
        return premium || proUnlocked || subscribed;
    }

    // Cameras usable without the offer screen: all with pro, five with the camera pack, else one.
    public int maxCameras() {
        // With only the camera pack this returns 5, with nothing bought it returns 1, and pro or a
        // subscription lifts the limit to Integer.MAX_VALUE.
        if (premium || proUnlocked || subscribed) {
            return Integer.MAX_VALUE;
        }
        return cameraPackUnlocked ? 5 : 1;
    }

    // A build that is not the plain TV build runs on Android TV.
    public boolean isAndroidTv() {
        return !isTv;
    }

    // The support address shown as a QR code.
    public static String resolveSupportInfo(Context context) {
        return "mailto:" + context.getString(R.string.customer_support_email);
    }

    // Unlocking goes through the purchase offer; nothing is unlocked here.
    public static void unlockPremium(Activity activity) {
        Intent intent = new Intent(activity, OfferActivity.class);
        intent.putExtra("OFFER_ADVANCED_FEATURES", true);
        // Returns as soon as the screen is started; the flags change only later, through the
        // purchase check.
        activity.startActivity(intent);
    }
}
