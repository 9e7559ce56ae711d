/*
 * Store callback for the purchases query. A failure code is logged and passed to the billing
 * listener. On success it sets the billing wrapper's released flag, lets the purchase check set
 * the licence flags, recomputes the derived licence state and reports the purchases as loaded.
 * Exceptions are logged and reported as an error with code -100.
 */
package Y2;

import android.content.Context;

import java.util.List;

import app.build.AppBuild;
import app.recording.BillingCodec;
import discovery.ErrorLogger;
import u2.BillingResult;
import u2.PurchasesUpdatedListener;

/**
 * Hands the store's purchases to the purchase check, marks the client connected once the store
 * answered, and tells the billing listener.
 */
public final class PurchasesListener implements PurchasesUpdatedListener {
    public final BillingCodec billing;
    public final Context context;

    public PurchasesListener(BillingCodec billing, Context context) {
        this.billing = billing;
        this.context = context;
    }

    @Override
    public void onPurchasesResult(BillingResult result, List purchases) {
        // Read once per answer; a null listener only skips the reports, and the purchase handling
        // still runs.
        BillingListener listener = (BillingListener) billing.listeners;
        try {
            // On failure nothing is processed and released keeps its old value.
            if (result.responseCode != 0) {
                ErrorLogger.getInstance().logMessage("query purchases " + result.debugMessage + " : " + result.responseCode, false);
                if (listener != null) {
                    listener.onError(result.responseCode, BillingCodec.getErrorMessage(context, result.responseCode), result.debugMessage);
                }
                return;
            }
            billing.released = true;
            // Order matters: handlePurchases sets the purchase flags first, and applyPurchases
            // then derives premium from them. Swapping the two calls would compute premium from
            // the previous flags.
            BillingCodec.handlePurchases(billing, context, purchases, (AppBuild) billing.callback);
            AppBuild.current.applyPurchases();
            if (listener != null) {
                listener.onPurchasesLoaded();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("purchases", e, true);
            if (listener != null) {
                // No store code applies here, so the message is empty and the details carry the
                // exception text.
                listener.onError(-100, "", e.getMessage());
            }
        }
    }
}
