/*
 * An immutable pair of the billing wrapper that asked for purchases and the Context the query
 * uses.
 */
package app.purchase;

import android.content.Context;

import app.recording.BillingCodec;

/**
 * A purchases query: the billing wrapper that asked, and its context.
 */
public final class PurchaseQuery {
    public final BillingCodec manager;
    public final Context context;

    public PurchaseQuery(BillingCodec manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
