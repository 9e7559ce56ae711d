/*
 * Store callback for subscription offers. Each answer becomes at most one onSubscriptionOffers
 * call: either an error text with an empty list, or an empty text with the offers. Failures,
 * including those thrown by the listener, are logged and never rethrown.
 */
package X2;

import android.content.Context;

import java.util.Collections;

import app.camera3.OfferListener;
import app.recording.BillingCodec;
import callbacks.BillingResponse;
import callbacks.OffersListener;
import discovery.ErrorLogger;
import results.OfferResult;

/**
 * Hands the subscription offers, or the store's error message, to the offer listener.
 */
public final class SubscriptionOffersCallback implements OffersListener {
    public final BillingCodec billing;
    public final Context context;
    public final OfferListener listener;
    public final int kind;

    public SubscriptionOffersCallback(BillingCodec billing, Context context, OfferListener listener, int kind, boolean unused) {
        this.billing = billing;
        this.context = context;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onOffersReceived(BillingResponse response, OfferResult result) {
        try {
            // Any code other than 0 is a store failure: the store's debug text goes to the log,
            // and the listener gets the localized message for that code with an empty list, never
            // null.
            if (response.responseCode != 0) {
                ErrorLogger.getInstance().logMessage("offersrecsub " + response.debugMessage, false);
                listener.onSubscriptionOffers(BillingCodec.getErrorMessage(context, response.responseCode), Collections.EMPTY_LIST);
                return;
            }
            // An empty message marks success; the offers list is passed on as the store gave it.
            listener.onSubscriptionOffers("", result.offers);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("offersrecv", e, true);
        }
    }
}
